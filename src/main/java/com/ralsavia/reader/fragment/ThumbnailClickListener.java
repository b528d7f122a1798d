/*
 * Forwards a thumbnail tap to the owning panel's reader controller with the grid position minus
 * one, so a tap on position 0 sends -1 and a tap on position 5 sends 4.
 */
package com.ralsavia.reader.fragment;

import android.view.View;
import android.widget.AdapterView;

class ThumbnailClickListener implements AdapterView.OnItemClickListener {
    final ReaderThumbnailsFragment owner;
    
    ThumbnailClickListener(ReaderThumbnailsFragment panel) {
        owner = panel;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.readerController.setIndexEnabled(position - 1, true);
    }
}
