/*
 * Pairs a name with a bitmap; both fields are set once in the constructor and are only read
 * afterwards.
 */
package com.ralsavia.reader.util.pdfcache;

import android.graphics.Bitmap;

public class NamedBitmap {
    private final String name;
    private final Bitmap bitmap;

    public NamedBitmap(String name, Bitmap bitmap) {
        this.name = name;
        this.bitmap = bitmap;
    }

    public String getName() {
        return this.name;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }
}
