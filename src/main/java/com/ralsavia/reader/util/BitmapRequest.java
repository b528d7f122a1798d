package com.ralsavia.reader.util;

import android.graphics.Bitmap;

import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.menu.MenuIconLoader;

/**
 * Request to obtain a bitmap asynchronously from the page cache.
 */
public class BitmapRequest extends BitmapHolder {

    /**
     * Written by BitmapRequestListener when the page cache delivers the bitmap.
     */
    Bitmap loadedBitmap;
    /**
     * Field initializers run before the constructor body, so the listener exists when the request
     * is submitted.
     */
    private final BitmapRequestListener listener = new BitmapRequestListener(this);

    /**
     * Instantiates and submits a request for the specified bitmap file.
     * @param fileName - The name of the file.
     * @param provider - The provider requesting the bitmap.
     * @param maxWidth - The maximum width.
     * @param maxHeight - The maximum height.
     * @param filter - The filter to apply.
     */
    public BitmapRequest(String fileName, MenuIconLoader provider, int maxWidth, int maxHeight, StringFilter filter) {
        super(fileName, provider, maxWidth, maxHeight, filter);
        // The result may arrive later; getBitmap returns null until then.
        PageCache.getInstance().getBitmapAsync(fileName, listener);
    }

    /**
     * Gets the loaded bitmap, or null if it is not loaded yet.
     */
    @Override
    public Bitmap getBitmap() {
        return loadedBitmap;
    }
}  // end BitmapRequest
