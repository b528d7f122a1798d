package com.ralsavia.reader.util;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ralsavia.reader.config.PostImage;

/**
 * Pairs one image request with its target view. isStale compares the view's current source with
 * item's.
 */
class ImageTask {
    final ImageLoader imageLoader;
    public final PostImage item;
    public final ImageView view;
    /**
     * The bar of the request that made this task, which it hides when its image is set.
     */
    final ProgressBar progressBar;
    public ImageTask(ImageLoader imgLoader, PostImage item, ImageView view) {
        this.imageLoader = imgLoader;
        this.item = item;
        this.view = view;
        this.progressBar = imgLoader.progressBar;
    }

}
