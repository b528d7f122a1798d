/*
 * Callbacks through which ProgressAwareAdapterDelegate reaches the concrete adapter: creating item
 * holders, binding them, reading items (null marks the loading row), and adding or removing the
 * loading placeholder.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralsavia.paperlitsp.presentation.view.component.recyclerviewpager.RecyclerPagerViewHolder;

public interface ItemAdapterDelegate {

    RecyclerPagerViewHolder createProgressViewHolder(LayoutInflater mInflater, ViewGroup parent);
    public RecyclerView.ViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position);

    Object getItem(int position);

    void addLoadingItem();

    void removeItem(int position);
}
