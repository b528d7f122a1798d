/*
 * Turns a file-ready notice into a bitmap notice. It reads the bitmap for the ready URL at the
 * fixed size from the page cache's disk cache and forwards it to the wrapped callback. A null
 * delegate makes it ignore the notice.
 */
package com.ralsavia.reader.util.cache;

import android.graphics.Bitmap;

import java.io.File;

class ResizedImageCallback extends ResultCallback {

    private final ResultCallback delegate;
    private final int size;
    
    public ResizedImageCallback(ResultCallback delegate, int size) {
        this.delegate = delegate;
        this.size = size;
    }

    @Override
    public void onFileReady(String url, File result) {
        if (delegate != null) {
            try {
                // load the bitmap of the requested size from the disk cache
                Bitmap bitmap = PageCache.getInstance().getBitmapFromDiskCache(url, size, false, true);
                // A null bitmap is dropped without any notice; only a thrown exception reaches
                // onBitmapError.
                if (bitmap != null) {
                    delegate.onBitmapReady(url, bitmap);
                }
            } catch (Exception ex) {
                delegate.onBitmapError(url, ex);
            }
        }
    }

}
