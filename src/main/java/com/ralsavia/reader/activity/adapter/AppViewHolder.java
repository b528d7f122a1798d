package com.ralsavia.reader.activity.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavia.reader.bundles.BundleInfo;
import com.ralsavia.reader.util.cache.ResultCallback;

/**
 * Also the callback of the async load: the bitmap goes to this holder's icon if it is the poster
 * of the row's current item.
 */
class AppViewHolder extends ResultCallback {
    TextView titleView;
    TextView captionView;
    ImageView iconView;

    @Override
    public void onBitmapReady(String url, Bitmap bm) {
        if (url.equals(((BundleInfo) titleView.getTag()).getPosterUrl())) {
            iconView.setImageBitmap(bm);
        }
    }
}
