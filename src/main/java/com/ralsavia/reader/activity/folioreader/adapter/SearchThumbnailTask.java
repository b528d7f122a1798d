/*
 * A background task that decodes a search result's thumbnail from a content URI and sets it on the
 * holder's image view, but only if the holder is still bound to the position the task started for.
 */
package com.ralsavia.reader.activity.folioreader.adapter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.IOException;

class SearchThumbnailTask extends AsyncTask<Uri, Void, Bitmap> {
	
	final SearchResultViewHolder holder;
	private Integer position;
	
	public SearchThumbnailTask(SearchResultViewHolder holder, int position) {
		this.holder = holder;
		this.position = position;
	}
	
	@Override
	protected Bitmap doInBackground(Uri... params) {
		Bitmap bitmap = null;
		try {
			// Only the first URI passed to execute is used; on an IOException the result stays
			// null.
			bitmap = MediaStore.Images.Media.getBitmap(this.holder.context.getContentResolver(), params[0]);
		} catch (IOException e) {
		}
		return bitmap;
	}
	
	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		
		// only show the thumbnail if the holder still shows the same result
		if (this.position == this.holder.boundPosition) {
			// If decoding failed, the null result clears the image.
			this.holder.thumbnail.setImageBitmap(result);		
		}
	}
	
}
