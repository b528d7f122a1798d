/*
 * Holder for a loading row; ProgressAwareAdapterDelegate.bindViewHolder recognises this type and
 * does not bind it.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import com.ralsavia.paperlitsp.presentation.view.component.recyclerviewpager.RecyclerPagerViewHolder;
import android.view.View;

class ProgressViewHolder extends RecyclerPagerViewHolder {
    final ProgressAwareAdapterDelegate owner;

    public ProgressViewHolder(ProgressAwareAdapterDelegate owner, View view) {
        super(view);
        this.owner = owner;
    }
}
