/*
 * Loads a slideshow image off the UI thread and shows it. doInBackground asks the view's
 * BitmapLoader for the image at the URI, scaled to the view's current width and height, and stores
 * it in the view's cachedBitmap. onPostExecute, which runs on the UI thread, puts that bitmap into
 * the view's ImageSwitcher.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;

import com.ralsavia.reader.folio.ContentFormat;

class BitmapLoadTask extends AsyncTask<Void, Void, Void> {

    final SlideshowView view;
    final Uri uri;
    final ContentFormat listener;

    BitmapLoadTask(SlideshowView view, Uri imageUri, ContentFormat dimensions) {
	    this.view = view;
	    this.uri = imageUri;
	    this.listener = dimensions;
    }

    @Override
	protected Void doInBackground(Void... params) {
        return loadBitmap(params);
	}

	@Override
    protected void onPostExecute(Void result) {
        showBitmap(result);
	}

    protected Void loadBitmap(Void... voids) {
        synchronized (this) {
            view.cachedBitmap = view.bitmapLoader.loadScaled(uri.toString(), listener, view.getWidth(), view.getHeight(), false, false);
        }
        return null;
    }

    protected void showBitmap(Void result) {
        // Shows nothing when loading gave null or when the bitmap has been recycled, as
        // SlideshowView does on detach.
        if (view.cachedBitmap != null && view.imageSwitcher != null && !view.cachedBitmap.isRecycled()) {
            view.imageSwitcher.setImageDrawable(new BitmapDrawable(view.cachedBitmap));
        }
    }
}
