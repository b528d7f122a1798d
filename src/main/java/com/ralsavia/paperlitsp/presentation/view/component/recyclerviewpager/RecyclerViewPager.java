package com.ralsavia.paperlitsp.presentation.view.component.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that moves one item at a time: a scroll always comes to rest with an item
 * snapped into place, like a pager.
 */
public class RecyclerViewPager extends RecyclerView {

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    /**
     * The listener follows the scrolling, and so each page change.
     */
    public void setOnPageChangedListener(OnScrollListener listener) {
        addOnScrollListener(listener);
    }

    public void setCurrentPosition(int position) {
        scrollToPosition(position);
    }
}
