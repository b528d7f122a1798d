package com.ralsavia.reader.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory bitmap cache bounded by approximate pixel bytes. Least recently used entries are
 * evicted first.
 */
public class GalleryCache {

    private final Map<String, Bitmap> bitmaps;
    private long currentSize;
    private long limit;

    public GalleryCache() {
        // accessOrder=true makes iteration start at the least recently accessed entry, and
        // trimToLimit depends on that. get() also refreshes an entry's position.
        this.bitmaps = Collections.synchronizedMap(new LinkedHashMap<String, Bitmap>(10, 1.5f, true));
        this.currentSize = 0;
        this.limit = 1000000;
        // This replaces the initial value with a quarter of the max heap. For example, a 256 MB
        // heap gives 64 MB.
        this.setLimit(Runtime.getRuntime().maxMemory() / 4);
    }

    /**
     * Sets the maximum size of the cache, in bytes.
     * @param new_limit The new limit.
     */
    public void setLimit(long new_limit) {
        this.limit = new_limit;
        Log.i("Ralsavia", "PPGalleryCache.setLimit - " +
                "Limit: " + this.limit / 1024.0 / 1024.0 + "MB");
    }

    /**
     * Retrieve a Bitmap from the cache given its key.
     * @param key The item key.
     * @return a {@link Bitmap}
     */
    public Bitmap getBitmap(String key) {
        Bitmap bitmap = null;

        try {
            if (bitmaps.containsKey(key)) {
                bitmap = bitmaps.get(key);
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Allows you to put the item in the cache.
     * @param id The item id.
     * @param bitmap The item bitmap.
     */
    public void putBitmap(String id, Bitmap bitmap) {
        try {
            synchronized (bitmaps) {
                if (bitmaps.containsKey(id)) {
                    // The old bitmap's size is subtracted before replacing it, so currentSize stays
                    // the sum of the stored bitmaps.
                    currentSize -= sizeOf(bitmaps.get(id));
                }
                bitmaps.put(id, bitmap);
                currentSize += sizeOf(bitmap);

                trimToLimit();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Check that the cache isn't too big, if it is then removes elements until
     * it's under the limit
     */
    private void trimToLimit() {
        Log.i("Ralsavia", "PPGalleryCache.checkSize - " +
                "Cache size: " + currentSize +
                " length: " + bitmaps.size());

        // Oldest entries are dropped until the size is within limit. The newest entry goes last,
        // so a single bitmap bigger than the limit is also removed.
        if (currentSize > limit) {
            // Least recently accessed item will be the first one iterated
            Iterator<Map.Entry<String, Bitmap>> iter = bitmaps.entrySet().iterator();
            Map.Entry<String, Bitmap> entry;
            while (iter.hasNext()) {
                entry = iter.next();
                currentSize -= sizeOf(entry.getValue());
                iter.remove();
                if (currentSize <= limit) {
                    break;
                }
            }
            Log.i("Ralsavia", "PPGalleryCache.checkSize - " +
                    "new size " + bitmaps.size());
        }
    }

    /**
     * Allows you to clear the cache.
     */
    public void clear() {
        try {
            bitmaps.clear();
            currentSize = 0;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null bitmap counts as 0, so storing null adds nothing to currentSize.
     */
    long sizeOf(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        // For example, a 1000x800 ARGB_8888 bitmap has 4000 row bytes, giving 4000 * 800 =
        // 3,200,000 bytes.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
