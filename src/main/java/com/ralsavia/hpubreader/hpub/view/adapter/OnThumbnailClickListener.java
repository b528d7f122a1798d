/*
 * Callback through which a tapped thumbnail reports its adapter position.
 */
package com.ralsavia.hpubreader.hpub.view.adapter;

public interface OnThumbnailClickListener {
    void onThumbnailSelected(int position);
}
