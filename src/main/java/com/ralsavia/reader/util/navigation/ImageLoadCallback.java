/*
 * Receives the result of the asynchronous bitmap request made by BackgroundNavigationHelper. It
 * shows the bitmap in the target image view, or sets the view's image to null when the load fails.
 */
package com.ralsavia.reader.util.navigation;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ralsavia.reader.util.cache.ResultCallback;

class ImageLoadCallback extends ResultCallback {

    final BackgroundNavigationHelper owner;

    final ImageView view;

    ImageLoadCallback(BackgroundNavigationHelper owner, ImageView v) {
        super();
        this.owner = owner;
        this.view = v;
    }

    @Override
    public void onBitmapReady(String key, Bitmap value) {
        view.setImageBitmap(value);
    }

    @Override
    public void onBitmapError(String key, Exception e) {
        view.setImageBitmap(null);
    }
}
