/*
 * Connects an AsymmetricAdapter to an AsymmetricRecyclerView. The constructor installs a
 * GridLayoutManager whose span count is the view's requested column count, and whose span lookup
 * asks the wrapped adapter for each item's column span. It also listens to the wrapped adapter and
 * repeats its insert, remove and change notifications, so the RecyclerView, which observes this
 * wrapper, sees those updates. View holders, view types and the item count all come straight from
 * the wrapped adapter.
 */
package com.ralsavia.paperlitsp.presentation.view.component.recyclerviewasymmetric;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Wraps an {@link AsymmetricAdapter} for an {@link AsymmetricRecyclerView}: it lays the view out
 * as a grid of the requested column count, each item spanning its own column count, and passes
 * everything else to the wrapped adapter.
 */
public class AsymmetricRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final AsymmetricAdapter wrappedAdapter;

    public AsymmetricRecyclerViewAdapter(Context context, final AsymmetricRecyclerView recyclerView,
                                         final AsymmetricAdapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
        // The column count is read once, here, as the grid's span count.
        GridLayoutManager layoutManager = new GridLayoutManager(context, recyclerView.getRequestedColumnCount());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The span is capped at the column count because GridLayoutManager rejects a span
                // larger than its span count; an item asking for 3 columns in a 2-column grid gets
                // 2.
                return Math.min(wrappedAdapter.getAsymmetricItem(position).getColumnSpan(),
                        recyclerView.getRequestedColumnCount());
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // Without this relay, changes reported by the wrapped adapter would not reach the
        // RecyclerView, which only observes this adapter.
        wrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrappedAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount();
    }
}
