/*
 * Starts, stops and listens for loading more list items.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

public interface LoadingControl {

    void startLoading();

    void stopLoading();

    void setLoadMoreListener(OnLoadMoreListener loadMoreListener);
}
