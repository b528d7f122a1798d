/*
 * Shows PostImage bitmaps in ImageViews, taking them from an in-memory GalleryCache when present
 * and otherwise loading them on a pool of five threads. Each request records its view's latest
 * source in a weak map. ImageLoadTask and ImageSetTask check that map through isStale, so a reused
 * view only receives the image it last asked for. Background loads try the cached disk file first
 * and then PageCache's bitmap lookup, and the result is cached before it is posted to the view.
 */
package com.ralsavia.reader.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ralsavia.reader.config.PostImage;
import com.ralsavia.reader.util.cache.PageCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    ProgressBar progressBar;
    final GalleryCache cache;
    /**
     * Maps each view to the source it last requested; weak keys let views that are no longer
     * referenced drop out.
     */
    private final Map<ImageView, String> imageViews =
            Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    final ExecutorService executor;

    public ImageLoader(Context ctx) {
        this.cache = new GalleryCache();

        this.executor = Executors.newFixedThreadPool(5);
    }

    public void loadImage(PostImage item, ImageView imageView, ProgressBar progressBar) {
        // The task submitted below takes this bar, so it hides the bar of its own call.
        this.progressBar = progressBar;
        imageViews.put(imageView, item.getSource());

        Bitmap bitmap = cache.getBitmap(item.getSource());
        if (bitmap != null && !bitmap.isRecycled()) {
            imageView.setImageBitmap(bitmap);
            progressBar.setVisibility(View.GONE);
        } else {
            submitLoad(item, imageView);
            progressBar.setVisibility(View.VISIBLE);
        }
    }


    private void submitLoad(PostImage item, ImageView imageView) {
        ImageTask holder = new ImageTask(this, item, imageView);
        executor.submit(new ImageLoadTask(this, holder));
    }

    Bitmap getBitmap(String url) {
        Bitmap bitmap = null;
        PageCache imgCache = PageCache.getInstance();
        File destinationFile = imgCache.getCacheFile(url);
        bitmap = decodeFile(destinationFile);

        // Falls back to PageCache when the cached file is absent or won't decode; an
        // OutOfMemoryError there empties the in-memory cache, and null is returned.
        if (bitmap == null) {
            try {
                bitmap = imgCache.getBitmapFromDiskCache(url, true, true);
            } catch (Throwable e) {
                Log.e("Ralsavia", "PPImageLoader.getBitmap - Exception", e);
                e.printStackTrace();
                if (e instanceof OutOfMemoryError) {
                    cache.clear();
                }
            }
        }

        return bitmap;
    }

    private Bitmap decodeFile(File f) {
        Bitmap b = null;

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fis, null, null);
        } catch (FileNotFoundException e) {
            // pass
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    // pass
                }
            }
        }

        return b;
    }

    boolean isStale(ImageTask task) {
        // Stale when the view has left the map or now maps to another source, e.g. a reused row
        // that moved from image A to image B.
        String tag = imageViews.get(task.view);
        if (tag == null || !tag.equals(task.item.getSource()))
            return true;
        return false;
    }
}
