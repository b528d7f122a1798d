package com.ralsavia.paperlitsp.presentation.view;

/**
 * View contract with a callback for a refresh request.
 */
public interface RefreshView extends BaseView {
    void onRefresh();
}
