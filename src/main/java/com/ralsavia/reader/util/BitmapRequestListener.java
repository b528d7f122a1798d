/*
 * Result callback bound to one BitmapRequest: when a bitmap arrives it runs the inherited
 * handling, then stores the bitmap where getBitmap returns it.
 */
package com.ralsavia.reader.util;

import android.graphics.Bitmap;

import com.ralsavia.reader.util.cache.ResultCallback;

class BitmapRequestListener extends ResultCallback {
    final BitmapRequest request;

    BitmapRequestListener(BitmapRequest request) {
        this.request = request;
    }

    @Override
    public void onBitmapReady(final String path, final Bitmap bitmap) {
        super.onBitmapReady(path, bitmap);
        request.loadedBitmap = bitmap;
    }
}
