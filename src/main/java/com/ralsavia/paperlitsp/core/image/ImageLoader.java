package com.ralsavia.paperlitsp.core.image;

import android.graphics.Bitmap;

import com.ralsavia.paperlitsp.controller.BitmapLoadTask;
import com.ralsavia.reader.util.cache.ConnectionFactory;

/**
 * Component capable of loading assets to deliver them as bitmaps
 */
public interface ImageLoader {

    /**
     * Enqueues a task to load the image using the given file as key and stores
     * it into the target view once it's ready.
     *
     * @param target the view that should receive the image
     */
    public BitmapLoadTask load(String key, int width, int height, ImageTarget target);

    /**
     * Enqueues a task to load the image using the given file as key and stores
     * it into the target view once it's ready.
     *
     * @param target the view that should receive the image
     * @param callback a callback to request custom behaviour
     */
    public BitmapLoadTask load(String key, int width, int height, ImageTarget target, ConnectionFactory callback);

    /**
     * Immediately decodes a downloaded image. If a {@code Bitmap} was decoded, it is cached.
     *
     * @param fileId the image key
     * @param width the max displayable width for the image
     * @param height the max displayable height for the image
     * @param callback the callback that should be used to resolve the file to image data
     * @return a Bitmap if the image is ready, {@code null} otherwise
     */
    public Bitmap decode(String fileId, int width, int height, ConnectionFactory callback);

    /**
     * Removes a bitmap from the current cache pool
     *
     * @param url the image id
     */
    public void evict(String url);
}
