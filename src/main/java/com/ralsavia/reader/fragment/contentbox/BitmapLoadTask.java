/*
 * Decodes an image file into a bitmap on a background thread and stores it as the owning
 * fragment's image. It then runs the caller's completion callback on the main thread.
 * loadImageAsync creates the task and keeps it so onDetach can cancel it; a cancelled task skips
 * onPostExecute and therefore the callback.
 */
package com.ralsavia.reader.fragment.contentbox;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import java.io.File;

import com.ralsavia.reader.fragment.home.panels.layout.ContentBoxCallback;

class BitmapLoadTask extends AsyncTask<Void, Void, Void> {

	final GenericContentBoxFragment owner;
	private final ContentBoxCallback callback;
	private final File file;
	private final boolean downscale;
	private final Resources resources;


	public BitmapLoadTask(GenericContentBoxFragment fragment, Resources res, File imageFile, boolean shouldDownscale,
			ContentBoxCallback c) {
		owner = fragment;
		this.resources = res;
		this.file = imageFile;
		this.downscale = shouldDownscale;
		this.callback = c;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return decodeBitmap(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onBitmapLoaded(result);
	}

	protected Void decodeBitmap(Void... params) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inSampleSize 2 halves each side, so a 1000x800 file decodes to 500x400 with a quarter of
		// the pixels.
		options.inSampleSize = this.downscale ? 2 : 1;
		Bitmap b = BitmapFactory.decodeFile(this.file.getAbsolutePath(), options);
		// When decoding fails, owner.image keeps its previous value and the callback still runs.
		if (b != null) {
			owner.image = new BitmapDrawable(this.resources, b);
		}

		return null;
	}

	protected void onBitmapLoaded(Void result) {
		super.onPostExecute(result);
		this.callback.onComplete();
	}

}
