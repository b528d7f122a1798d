/*
 * Loads one page thumbnail from a content URI on a background thread and shows it in the given
 * image view with a fade-in. The view is cleared and hidden before loading. After loading,
 * displayScaled sizes and sets the bitmap, and FadeInListener makes the view visible when the
 * animation ends. A failed load leaves the view hidden.
 */
package com.ralsavia.reader.activity.folioreader.adapter;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ralsavia.reader.AnimationResources;

import java.io.IOException;

class ThumbnailUriLoadTask extends AsyncTask<Void, Void, Void> {

	private final Uri uri;
	final ThumbnailAdapter adapter;
	
	final ImageView imageView;
	private Bitmap bitmap;

	public ThumbnailUriLoadTask(ThumbnailAdapter adapter, Uri uri, ImageView imageView) {
		this.adapter = adapter;
		this.uri = uri;
		this.imageView = imageView;
		this.bitmap = null;
	}

	@Override
	protected void onPreExecute() {
		this.imageView.setImageBitmap(null);
		// INVISIBLE, unlike GONE, keeps the view's space in the layout while it waits.
		this.imageView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected Void doInBackground(Void... unused) {
		// The check comes before the decode, so a task cancelled before it ran does no I/O; on an
		// IOException the bitmap stays null.
		if(!isCancelled()){
			try {
				ContentResolver contentResolver = this.adapter.activity.getContentResolver();
				this.bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if(!isCancelled() && bitmap != null){
			adapter.displayScaled(imageView, bitmap);
			Animation fadeIn = AnimationUtils.loadAnimation(imageView.getContext(), AnimationResources.fade_in);
			// This replaces the duration loaded from the animation resource with 150 ms.
			fadeIn.setDuration(150L);
			fadeIn.setStartOffset(0L);
			fadeIn.setAnimationListener(new FadeInListener(this));
			imageView.startAnimation(fadeIn);
		}
	}
}
