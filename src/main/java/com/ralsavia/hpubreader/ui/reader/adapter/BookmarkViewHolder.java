/*
 * Holds one bookmark row's three text views and turns a tap on the row into a call to the
 * adapter's listener, passing the bookmark found at the row's stored position.
 */
package com.ralsavia.hpubreader.ui.reader.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralsavia.hpubreader.ViewIds;

public class BookmarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final BookmarkAdapter adapter;

    TextView titleView;
    TextView pageNumberView;
    TextView dateAddedView;

    /**
     * Set by the adapter on each bind, and read by onClick to look up the bookmark in the
     * adapter's current list.
     */
    int position;

    public BookmarkViewHolder(BookmarkAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;
        titleView = (TextView) view.findViewById(ViewIds.titleTv);
        pageNumberView = (TextView) view.findViewById(ViewIds.pageNumberTv);
        dateAddedView = (TextView) view.findViewById(ViewIds.dateAddedTv);

        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onBookmarkClicked(adapter.bookmarks.get(position));
    }
}
