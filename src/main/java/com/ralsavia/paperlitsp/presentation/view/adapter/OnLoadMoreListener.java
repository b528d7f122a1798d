/*
 * Callback run when scrolling nears the end, asking for more items.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

public interface OnLoadMoreListener  {
    void onLoadMore();
}
