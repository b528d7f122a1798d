package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Marks a loading row so bindViewHolder skips it.
 */
class ProgressViewHolder extends RecyclerView.ViewHolder {
    final ProgressAwareAdapterDelegate owner;

    public ProgressViewHolder(ProgressAwareAdapterDelegate owner, View view) {
        super(view);
        this.owner = owner;
    }
}
