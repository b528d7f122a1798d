/*
 * Result callback that loads a typeface from the fetched font file through the owning text view's
 * font manager and sets it on that text view.
 */
package com.ralsavia.reader.view;

import android.graphics.Typeface;

import com.ralsavia.reader.util.cache.ResultCallback;

import java.io.File;

class TypefaceCallback extends ResultCallback {

    final FontUpdateListener owner;

    TypefaceCallback(FontUpdateListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFileReady(String fontName, File fontData) {
        Typeface tf = owner.textView.fontManager.loadTypefaceFromFile(fontData);
        owner.textView.setTypeface(tf);
    }

}
