package com.ralsavia.paperlitsp.presentation.view.component.recyclerviewasymmetric;

import android.support.v7.widget.RecyclerView;

import com.felipecsl.asymmetricgridview.library.model.AsymmetricItem;

/**
 * A RecyclerView adapter that tells, for each position, how many columns and rows its item spans
 * in an {@link AsymmetricRecyclerView}.
 */
public abstract class AsymmetricAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract AsymmetricItem getAsymmetricItem(int position);
}
