/*
 * Pairs a decoded bitmap with the URL it came from; both fields are fixed at construction.
 */
package com.ralsavia.reader.util.cache;

import android.graphics.Bitmap;

public class CachedBitmap {

    public final String url;
    public final Bitmap bitmap;

    public CachedBitmap(String url, Bitmap bitmap) {
        this.url = url;
        this.bitmap = bitmap;
    }

}
