package com.ralsavia.paperlitsp.presentation.view.component.recyclerviewpager;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of a {@link RecyclerPagerAdapter}: its view hosts the fragment of the row while attached.
 */
public class RecyclerPagerViewHolder extends RecyclerView.ViewHolder {

    Fragment fragment;

    public RecyclerPagerViewHolder(View itemView) {
        super(itemView);
    }
}
