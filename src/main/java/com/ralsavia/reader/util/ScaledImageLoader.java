/*
 * Decodes a drawable resource and shows it in an ImageView. The bitmap is first scaled down so
 * neither side exceeds 2048 pixels.
 */
package com.ralsavia.reader.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class ScaledImageLoader {
    private final Resources resources;

    public ScaledImageLoader(Resources resources){
        this.resources = resources;
    }

    public void setScaledImage(int resourceId, ImageView target) {
        // Load the bitmap into memory
        Bitmap scaledBitmap;
        try {
            scaledBitmap = BitmapFactory.decodeResource(resources, resourceId);
        } catch (OutOfMemoryError e) {
            // On an out-of-memory error, asks for a garbage collection and decodes once more. A
            // second error propagates.
            System.gc();
            scaledBitmap = BitmapFactory.decodeResource(resources, resourceId);
        }

        // Scale the image
        int width = scaledBitmap.getWidth();
        int height = scaledBitmap.getHeight();
        int framebufferMaxSize = 2048;
        if (width > framebufferMaxSize || height > framebufferMaxSize) {
            // The longer side becomes 2048 and the other keeps the aspect ratio, so 4000x3000
            // becomes 2048x1536. A square image takes the else branch and becomes 2048x2048.
            if (width > height) {
                height = (int) ((float) height / width * framebufferMaxSize);
                width = framebufferMaxSize;
            } else {
                width = (int) ((float) width / height * framebufferMaxSize);
                height = framebufferMaxSize;
            }

            Bitmap bitmap = Bitmap.createScaledBitmap(scaledBitmap, width, height, true);
            // The full-size bitmap is recycled once the scaled copy exists.
            scaledBitmap.recycle();
            scaledBitmap = bitmap;
        }

        target.setImageBitmap(scaledBitmap);
    }
}
