/*
 * Supplies what an archive list needs for one kind of item: a layout id, a view holder built from
 * an item view and adapter config, a click listener bound to a holder and favorite, and a layout
 * provider.
 */
package com.ralsavia.paperlitsp.presentation.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsavia.reader.fragment.archive.LayoutProvider;
import com.ralsavia.reader.fragment.archive.adapter.AdapterConfig;
import com.ralsavia.reader.favorites.Favorite;

public interface ArchiveItemFactory {

    int getLayoutId();

    RecyclerView.ViewHolder createViewHolder(View itemView, AdapterConfig ctx);

    View.OnClickListener createClickListener(RecyclerView.ViewHolder holder, final Favorite favorite);

    LayoutProvider getLayoutProvider();
}
