/*
 * Contract for a helper that chooses view types, creates plain or paged holders and binds them for
 * an adapter, and adds the load-more controls of LoadingControl.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ralsavia.paperlitsp.presentation.view.component.recyclerviewpager.RecyclerPagerViewHolder;

public interface FeedAdapterDelegate extends LoadingControl {

    int getItemViewType(int position);

    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);

    void bindViewHolder(RecyclerView.ViewHolder holder, final int position);

    RecyclerPagerViewHolder createPagedViewHolder(ViewGroup parent, int viewType);
}
