/*
 * On every scroll, writes the item count and last visible position into shared fields of
 * ProgressAwareAdapterDelegate, and calls onLoadMore once when the end is within the delegate's
 * visibleThreshold. The delegate's loading flag stays true until its stopLoading clears it, so one
 * request is made per loading cycle.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;

import com.ralsavia.paperlitsp.presentation.view.component.recyclerviewasymmetric.AsymmetricRecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
	final ProgressAwareAdapterDelegate adapterDelegate;
	final RecyclerView recyclerView;
	final RecyclerView.LayoutManager layoutManager;

	LoadMoreScrollListener(ProgressAwareAdapterDelegate adapterDelegate, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
		this.adapterDelegate = adapterDelegate;
		this.recyclerView = recyclerView;
		this.layoutManager = layoutManager;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);

		// check for asymmetric recycler
		if(this.recyclerView instanceof AsymmetricRecyclerView) {
			// For an asymmetric recycler the threshold drops from its default 5 to 1, so loading
			// starts only once the last item is nearly reached.
			adapterDelegate.visibleThreshold = 1;
		}

		adapterDelegate.totalItemCount = layoutManager.getItemCount();
		// Only a LinearLayoutManager gives a real position; any other layout manager gives -1.
		adapterDelegate.lastItemCount = adapterDelegate.findLastVisiblePosition(layoutManager);

		// With 20 items, last visible 15 and threshold 5, 20 <= 20 triggers. With -1 and threshold
		// 5, only 4 items or fewer trigger.
		if (!adapterDelegate.loading && adapterDelegate.totalItemCount <= adapterDelegate.lastItemCount + adapterDelegate.visibleThreshold) {
			adapterDelegate.loading = true;
			if (adapterDelegate.loadMoreListener != null) {
				adapterDelegate.loadMoreListener.onLoadMore();
			}
		}
	}
}
