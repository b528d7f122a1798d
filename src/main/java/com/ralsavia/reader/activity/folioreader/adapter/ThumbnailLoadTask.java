/*
 * Decodes one thumbnail file off the UI thread and stores the result in the owning
 * ThumbnailStripAdapter's cache under its path. It then shows the bitmap in the target ImageView
 * with a 200 ms fade-in.
 */
package com.ralsavia.reader.activity.folioreader.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

class ThumbnailLoadTask extends AsyncTask<Void, Void, Void> {
	public Bitmap bitmap;
	final ThumbnailStripAdapter adapter;
	final String path;
	final ImageView target;

	ThumbnailLoadTask(ThumbnailStripAdapter adapter, String resourcePath, ImageView newView) {
		this.adapter = adapter;
		this.path = resourcePath;
		this.target = newView;
	}

	@Override
	protected Void doInBackground(Void... params) {
		bitmap = BitmapFactory.decodeFile(path);
		adapter.bitmapCache.put(path, bitmap);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// A target no longer attached to a parent is left alone, though the bitmap stays cached
		// for later binds.
		if (target.getParent() != null) {
			// Only when the view is still attached to a parent
			target.setImageBitmap(bitmap);
			
			final AlphaAnimation alphaIn = new AlphaAnimation(0.0f, 1.0f);
			alphaIn.setDuration(200);
			alphaIn.setFillAfter(true);
			
			target.startAnimation(alphaIn);
		}
	}
}
