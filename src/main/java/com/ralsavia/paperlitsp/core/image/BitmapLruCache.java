/*
 * Keeps decoded bitmaps in memory keyed by URL and, on a miss, decodes them from files supplied by
 * PageCache. load serves a cached bitmap straight to the target; otherwise it posts a
 * BitmapLoadTask to the background, which calls decode, and decode stores each successful result
 * through putBitmap. Entry sizes are counted in kilobytes, so the LRU limit passed to the
 * constructor is a KB budget.
 */
package com.ralsavia.paperlitsp.core.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.controller.BitmapLoadTask;
import com.ralsavia.reader.util.cache.ConnectionFactory;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.debug.Logger;

import java.io.File;

/**
 * Bitmap LRU cache backed by a PageCache to retrieve images that haven't been loaded before.
 *
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader {

    /**
     * The budget is one eighth of the maximum heap in KB: a 256 MB heap gives 262144 KB, and the
     * cache gets 32768 KB.
     */
    private static final int maxCacheKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
    private static final int cacheSizeKb = maxCacheKb / 8;
    private PageCache storage;
    private SPApplication app;

    public BitmapLruCache(SPApplication app, PageCache storage) {
        super(cacheSizeKb);
        this.storage = storage;
        this.app = app;

        Logger.debug("Created bitmap cache with max size: " + cacheSizeKb + " KB");
    }

    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void evict(String url) {
        remove(url);
    }

    public void putBitmap(String url, Bitmap bitmap) {
        Bitmap cachedBitmap = getBitmap(url);

        // A live cached entry is kept and the new bitmap is discarded; a recycled entry is
        // replaced.
        if ((cachedBitmap == null) || cachedBitmap.isRecycled()) {
            if ((url != null) && (bitmap != null)) {
                Logger.debug("Putting bitmap [" + url + "] with size "
                        + sizeOf(url, bitmap)
                        + " KB. Available space: "
                        + (cacheSizeKb - size())
                        + " KB");

                put(url, bitmap);
            }
        }
    }

    @Override
    public BitmapLoadTask load(String url, int viewWidth, int viewHeight, ImageTarget target) {
        return load(url, viewWidth, viewHeight, target, null);
    }

    @Override
    public BitmapLoadTask load(String url, int viewWidth, int viewHeight, ImageTarget target, ConnectionFactory callback) {
        BitmapLoadTask task = null;
        Bitmap bitmap = getBitmap(url);

        // A recycled bitmap cannot be drawn, so it is handled like a miss.
        if ((bitmap != null) && !bitmap.isRecycled()) {
            target.setImageBitmap(bitmap);
        } else {
            // On a miss the returned task lets the caller cancel delivery; on a hit null is
            // returned.
            task = new BitmapLoadTask(app, this, url, target, callback, viewWidth, viewHeight);
            app.postToBackground(task);
        }

        return task;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Size in KB is row bytes times height: a 1000x800 bitmap with 4000 row bytes counts 3125
        // KB, and a bitmap under 1 KB counts as zero.
        return (bitmap == null) ? 0 : ((bitmap.getRowBytes() * bitmap.getHeight()) / 1024);
    }

    @Override
    public Bitmap decode(String url, int width, int height, ConnectionFactory callback) {
        Bitmap bitmap = null;

        try {
            bitmap = decodeFile(storage.getCachedFileSync(url, true, callback),
                    width,
                    height);

            // A file that does not decode is removed from PageCache instead of being kept for
            // later requests.
            if (bitmap == null) {
                storage.removeCachedFile(url);
            } else {
                putBitmap(url, bitmap);
            }
        } catch (OutOfMemoryError oome) {
            // An OutOfMemoryError is logged and followed by a garbage collection request; decode
            // then returns null, as it does after any other exception.
            Logger.warning("Out of memory rendering the image [" + url + "]. trying to force the garbage collection");
            System.gc();
        } catch (Exception e) {
            Logger.warning("Exception downloading the image at url [" + url + "]" + e.getMessage());
        }

        return bitmap;
    }

    private Bitmap decodeFile(File imageFile, int width, int height) {

        BitmapFactory.Options bmOpts;
        Bitmap bitmap;

        bmOpts = new BitmapFactory.Options();
        // The first pass reads only outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        bmOpts.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bmOpts);

        bmOpts.inSampleSize = calculateInSampleSize(bmOpts, width, height);
        bmOpts.inJustDecodeBounds = false;

        bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), bmOpts);

        return bitmap;
    }

    /**
     * Calculates the scale (power of 2) to draw the bitmap in the specified dimensions.
     *
     * @param options   the bitmap options
     * @param reqWidth  the target view width
     * @param reqHeight the target view height
     * @return the scale in multiples of two
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // When both requested sizes are zero the result is 1. Otherwise the larger requested side
        // is kept, the other is rebuilt from the image's aspect ratio (a square request keeps the
        // height), and the sample doubles while half the image still exceeds both. Example: a 2000
        // wide, 1000 high image with a 300x200 request gives ratio 0.5 and reqHeight 150; the
        // halves 1000x500 pass the test at 1 and 2, but at 4 the height 125 is not above 150, so 4
        // is returned and the image decodes at 500x250.
        int inSampleSize = 1;

        if ((reqHeight != 0) || (reqWidth != 0)) {
            float ratio;

            ratio = (float) height / (float) width;

            if (reqWidth > reqHeight) {
                reqHeight = (int) (reqWidth * ratio);
            } else {
                reqWidth = (int) (reqHeight / ratio);
            }

            if (height > reqHeight || width > reqWidth) {

                final int halfHeight = height / 2;
                final int halfWidth = width / 2;

                // Calculate the largest inSampleSize value that is a power of 2 (multiples of 2) and keeps both
                // height and width larger than the requested height and width.
                while ((halfHeight / inSampleSize) > reqHeight
                        && (halfWidth / inSampleSize) > reqWidth) {
                    inSampleSize *= 2;
                }
            }
        }

        return inSampleSize;
    }
}
