package com.ralsavia.paperlitsp.presentation.view.component.recyclerviewasymmetric;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView laid out as a grid of the requested column count, in which each item spans the
 * columns its {@link AsymmetricAdapter} gives it.
 */
public class AsymmetricRecyclerView extends RecyclerView {

    private int requestedColumnCount = 2;
    private int requestedHorizontalSpacing;

    public AsymmetricRecyclerView(Context context) {
        super(context);
    }

    public AsymmetricRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsymmetricRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRequestedColumnCount(int columnCount) {
        this.requestedColumnCount = columnCount;
    }

    public int getRequestedColumnCount() {
        return requestedColumnCount;
    }

    /**
     * Space in pixels kept free on both sides of every item.
     */
    public void setRequestedHorizontalSpacing(int spacing) {
        this.requestedHorizontalSpacing = spacing;
        setPadding(spacing, getPaddingTop(), spacing, getPaddingBottom());
    }

    public int getRequestedHorizontalSpacing() {
        return requestedHorizontalSpacing;
    }
}
