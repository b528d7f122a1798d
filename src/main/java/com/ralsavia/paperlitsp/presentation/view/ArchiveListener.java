package com.ralsavia.paperlitsp.presentation.view;

import com.ralsavia.data.user.ItemList;

/**
 * Either callback is skipped while the presenter has no listener set.
 */
public interface ArchiveListener {
    void onLoaded(ItemList items);

    void onEmpty();
}
