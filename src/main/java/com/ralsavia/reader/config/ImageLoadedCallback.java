/*
 * Refreshes the image gallery adapter when an asynchronously loaded bitmap arrives, so its views
 * are rebuilt; a null bitmap causes no refresh.
 */
package com.ralsavia.reader.config;

import android.graphics.Bitmap;

import com.ralsavia.reader.util.cache.ResultCallback;

class ImageLoadedCallback extends ResultCallback {
	final ImageGalleryAdapter adapter;
	final ImageGalleryAdapter outer;

	ImageLoadedCallback(ImageGalleryAdapter outer, ImageGalleryAdapter adapter) {
		this.outer = outer;
		this.adapter = adapter;
	}

	@Override
	public void onBitmapReady(String url, Bitmap bitmap) {
		if (bitmap != null) {
			// notify data set changed to reload dataset
			adapter.notifyDataSetChanged();
		}

	}
}
