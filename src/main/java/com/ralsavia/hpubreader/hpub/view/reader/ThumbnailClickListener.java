/*
 * Turns a thumbnail tap into a page request. The grid position is passed unchanged to the owning
 * fragment's listener, so it must match the pager's 0-based page index.
 */
package com.ralsavia.hpubreader.hpub.view.reader;

import android.util.Log;

import com.ralsavia.hpubreader.hpub.view.adapter.OnThumbnailClickListener;

class ThumbnailClickListener implements OnThumbnailClickListener {

    final ThumbnailsFragment fragment;

    ThumbnailClickListener(ThumbnailsFragment thumbnailsFragment) {
        this.fragment = thumbnailsFragment;
    }

    @Override
    public void onThumbnailSelected(int position) {
        Log.d(ThumbnailsFragment.TAG, "Page click: " + position);
        fragment.listener.onPageRequested(position);
    }
}
