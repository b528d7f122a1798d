package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.presentation.view.component.recyclerviewasymmetric.AsymmetricRecyclerView;
import com.ralsavia.paperlitsp.presentation.view.component.recyclerviewpager.RecyclerPagerAdapter;
import com.ralsavia.paperlitsp.presentation.view.component.recyclerviewpager.RecyclerPagerViewHolder;

/**
 * Adds a null loading row while more items load and asks for more when scrolling nears the end.
 */
public class ProgressAwareAdapterDelegate implements FeedAdapterDelegate {

    private final LayoutInflater inflater;
    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    private int lastPosition = -1;
    private ItemAdapterDelegate itemDelegate;
    int totalItemCount;
    int lastItemCount;
    boolean loading;
    /**
     * How close to the end, in rows, scrolling must come to trigger loading; lowered to 1 for
     * asymmetric lists.
     */
    int visibleThreshold = 5;
    OnLoadMoreListener loadMoreListener;

    /**
     * Constructor
     *
     * @param context
     * @param recyclerView
     */
    public ProgressAwareAdapterDelegate(Context context, RecyclerView recyclerView, ItemAdapterDelegate delegate, RecyclerView.Adapter adapter) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.itemDelegate = delegate;

        // attach scroll listener for infinite loading
        attachScrollListener(recyclerView);
    }


    /**
     * Return item view type.
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Position 0 is always type 2, even when null. Later positions are 1 for an item and 0 for
        // the null loading row.
        if (position == 0) return 2;
        else {
            if (itemDelegate.getItem(position) != null) return 1;
            else return 0;
        }
    }

    /**
     * Create a view holder depending on view type.
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;

        // viewType 1 and 2 are items, any other type is a progress row
        if (viewType == 1 || viewType == 2) {
            viewHolder = itemDelegate.createItemViewHolder(inflater, parent, viewType);
        } else {
            View progressView = inflater.inflate(R.layout.adapter_progress, parent, false);
            viewHolder = new ProgressViewHolder(this, progressView);
        }

        return viewHolder;
    }

    @Override
    public RecyclerPagerViewHolder createPagedViewHolder(ViewGroup parent, int viewType) {
        RecyclerPagerViewHolder viewHolder;

        // viewType 1 and 2 are items, any other type is a progress row
        if (viewType == 1 || viewType == 2) {
            viewHolder = itemDelegate.createProgressViewHolder(inflater, parent);
        } else {
            View progressView = inflater.inflate(R.layout.adapter_progress, parent, false);
            // The adapter must be a RecyclerPagerAdapter here, or the cast fails.
            viewHolder = ((RecyclerPagerAdapter) adapter).createViewHolder(progressView);
        }

        return viewHolder;
    }

    /**
     * Bind view holder to item.
     *
     * @param holder
     * @param position
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // don't bind progress view holder
        if (!(holder instanceof ProgressViewHolder)) {
            itemDelegate.bindItemViewHolder(holder, position);
        }
    }

    /**
     * Attaches an on scroll listener in order to check for infinite loading.
     *
     * @param recyclerView
     */
    public void attachScrollListener(RecyclerView recyclerView) {

        // The layout manager is captured now, so it must be set before this delegate is built; a
        // later replacement is not seen.
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this, recyclerView, layoutManager));
    }

    int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        // Only a LinearLayoutManager yields a position; any other gives -1.
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            return -1;
        }
    }

    /**
     * Start the loading process by adding a loading item to the list.
     */
    public void startLoading() {
        // Asymmetric lists get no placeholder row. Example: 10 items, a placeholder is appended,
        // lastPosition becomes 10.
        if (!(recyclerView instanceof AsymmetricRecyclerView)) {
            itemDelegate.addLoadingItem();

            lastPosition = adapter.getItemCount() - 1;

            adapter.notifyItemInserted(lastPosition);
        }
    }

    /**
     * Stop the loading process by removing the loading item to the list.
     */
    public void stopLoading() {
        if (!(recyclerView instanceof AsymmetricRecyclerView)) {
            // Removes only when lastPosition is from 0 to count minus one. A -1 from an unset
            // list, or a list that has since shrunk, leaves the list alone.
            if (lastPosition >= 0 && lastPosition < adapter.getItemCount()) {

                itemDelegate.removeItem(lastPosition);
                lastPosition = -1;

                adapter.notifyItemRemoved(adapter.getItemCount());
            }
        }

        // Cleared in every case so the scroll listener can request again.
        loading = false;
    }

    /**
     * Sets the infinite loading callback.
     *
     * @param loadMoreListener
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

}
