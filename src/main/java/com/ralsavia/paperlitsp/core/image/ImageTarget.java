package com.ralsavia.paperlitsp.core.image;

import android.graphics.Bitmap;

/**
 * Object that receives a bitmap to display on screen
 */
public interface ImageTarget {
    /**
     * Called on the main thread by SetBitmapRunnable, or directly by BitmapLruCache.load on a
     * cache hit.
     */
    public void setImageBitmap(Bitmap bitmap);
}
