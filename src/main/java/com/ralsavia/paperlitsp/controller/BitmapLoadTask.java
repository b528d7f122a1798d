package com.ralsavia.paperlitsp.controller;

import android.graphics.Bitmap;
import android.os.Handler;

import com.ralsavia.paperlitsp.SPApplication;
import com.ralsavia.paperlitsp.core.image.ImageLoader;
import com.ralsavia.paperlitsp.core.image.ImageTarget;
import com.ralsavia.reader.util.cache.ConnectionFactory;
import com.ralsavia.reader.util.debug.Logger;

/**
 * An async task to simplify the loading and deliver of a bitmap to an imageview. The decoding phase is executed in the background, delivering the result in the main thread.
 *
 */
public class BitmapLoadTask implements Runnable {

    /**
     * Shared by every task instance; it guards only the cancelled flag.
     */
    private static final Object lock = new Object();
    private final String imageKey;
    private final SPApplication app;
    ImageTarget target;
    private ImageLoader imageLoader;
    private ConnectionFactory callback;
    private int width;
    private int height;
    private volatile boolean cancelled = false;

    public BitmapLoadTask(SPApplication app, ImageLoader imageLoader, String fileId, ImageTarget target, ConnectionFactory callback, int width, int height) {
        this.imageLoader = imageLoader;
        this.imageKey = fileId;
        this.target = target;
        this.callback = callback;
        this.width = width;
        this.height = height;
        this.app = app;
    }

    /**
     * Cancels this task making it unsuitable to notify the result to the target
     */
    public void cancel() {
        synchronized (lock) {
            cancelled = true;
        }
    }

    public boolean isCancelled() {
        boolean result;

        synchronized (lock) {
            result = cancelled;
        }

        return result;
    }

    /**
     * Cancellation is checked before decoding and again before posting. A null bitmap leaves the
     * target untouched.
     */
    @Override
    public void run() {
        Logger.debug("Getting the bitmap [" + imageKey + "] - view size: " + width + "x" + height);

        if (!isCancelled()) {
            Bitmap bitmap = imageLoader.decode(imageKey, width, height, callback);

            if (bitmap != null) {
                deliverBitmap(bitmap);
            }
        }
    }

    private void deliverBitmap(Bitmap bitmap) {
        if (!isCancelled()) {
            // The target is set through the main looper, since decoding ran on a background
            // thread.
            Handler uiHandler = new Handler(app.getMainLooper());

            uiHandler.post(new SetBitmapRunnable(this, bitmap));
        }
    }
}
