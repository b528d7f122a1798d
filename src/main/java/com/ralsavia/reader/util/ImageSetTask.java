/*
 * Sets a loaded bitmap on its view on the UI thread and hides the progress bar captured with its
 * request.
 */
package com.ralsavia.reader.util;

import android.graphics.Bitmap;
import android.view.View;

class ImageSetTask implements Runnable {
    final ImageLoader imageLoader;
    final Bitmap bitmap;
    final ImageTask holder;

    public ImageSetTask(ImageLoader imgLoader, Bitmap bitmap,
                        ImageTask holder) {
        this.imageLoader = imgLoader;
        this.bitmap = bitmap;
        this.holder = holder;
    }

    @Override
    public void run() {
        // Rechecked because the view can be rebound between posting and running; a null bitmap
        // leaves view and bar unchanged.
        if (imageLoader.isStale(holder)) {
            return;
        }

        if (bitmap != null) {
            holder.view.setImageBitmap(bitmap);
            holder.progressBar.setVisibility(View.GONE);
        }
    }
}
