/*
 * Runs on the UI thread to redraw one menu item's icon with the path chosen by
 * ArchiveStatusCallback. It reuses the tint, size, loader, map and item that callback captured.
 */
package com.ralsavia.reader.util.menu;

class IconUpdateRunnable implements Runnable {
    final ArchiveStatusCallback parent;
    final String iconPath;

    IconUpdateRunnable(ArchiveStatusCallback parent, String iconPath) {
        this.parent = parent;
        this.iconPath = iconPath;
    }

    @Override
    public void run() {
        parent.builder.applyMenuIcon(
                parent.tintColor, parent.iconSize, parent.bitmapLoader, parent.result, parent.key, parent.menuItem,
                iconPath);
    }
}
