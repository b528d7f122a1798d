package com.ralsavia.reader.fragment.archive.adapter;

/**
 * Basic behavior to be inherited by a class delegating the selection of items.
 */
public interface SelectionHost {

    /**
     * Whether the host is in selection mode.
     * @return If the host is in selection mode.
     */
    boolean isSelectionMode();

    /**
     * Notifies the delegator of selection state.
     */
    void onSelectionChanged();


}
