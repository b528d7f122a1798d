package com.ralsavia.reader.fragment.archive.selection;

/**
 * One selectable entry of the archive grid.
 */
public interface SelectableItem {

    /**
     * Clears the entry's selection unless the grid is in selection mode.
     */
    void onUnselected(boolean selectionMode);

    void setSelected(boolean selected);
}
