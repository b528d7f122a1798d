/*
 * Loads one gallery image on an ImageLoader executor thread and hands it to an ImageSetTask on the
 * UI thread of the view's activity.
 */
package com.ralsavia.reader.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

class ImageLoadTask implements Runnable {
        final ImageLoader imageLoader;
        final ImageTask holder;

        ImageLoadTask(ImageLoader imgLoader,
                      ImageTask holder) {
            this.imageLoader = imgLoader;
            this.holder = holder;
        }

        @Override
        public void run() {
            if (imageLoader.isStale(holder))
                return;

            Bitmap bmp;

            // Small images hold Base64 image bytes in their source and are decoded directly,
            // bypassing the cache; other sizes use the source as a key for getBitmap and the
            // GalleryCache.
            if (holder.item.getSize().compareToIgnoreCase("small") == 0) {
                byte[] decodedString = Base64.decode(holder.item.getSource(), Base64.DEFAULT);
                bmp = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            } else {
                bmp = imageLoader.getBitmap(holder.item.getSource());
                // put image in cache
                imageLoader.cache.putBitmap(holder.item.getSource(), bmp);

                // Checked again after the slow load, since the view may have been rebound to
                // another source meanwhile.
                if (imageLoader.isStale(holder))
                    return;
            }

            ImageSetTask setTask = new ImageSetTask(imageLoader, bmp, holder);
            ((Activity) holder.view.getContext()).runOnUiThread(setTask);
        }
    }
