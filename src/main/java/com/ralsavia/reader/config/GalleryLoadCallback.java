/*
 * Completes a gallery download started by PostGalleryLoader. It parses the fetched file into the
 * loader and reports the outcome to the caller's callback, through onStart on success or onFailure
 * otherwise.
 */
package com.ralsavia.reader.config;

import android.util.Log;

import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.cache.ResultCallback;

import java.io.File;

class GalleryLoadCallback extends ResultCallback {

	/**
	 * Receives the image width from fetchGallery and hands it to parseGalleryJson as that width.
	 */
	final int index;
	final String publicationId;
	final String galleryId;
	final ResultCallback callback;
	final PostGalleryLoader owner;

	GalleryLoadCallback(PostGalleryLoader owner, int index, String publicationId, String galleryId, ResultCallback callback) {
		this.owner = owner;
		this.index = index;
		this.publicationId = publicationId;
		this.galleryId = galleryId;
		this.callback = callback;
	}

	@Override
	public void onFileReady(String url, final File galleryFile) {
		String json = PPUtilities.readFileUtf8(galleryFile.getAbsolutePath());

		if (owner.parseGalleryJson(json, index)) {
			// The ids are recorded only after a successful parse, so loadGallery's cache check
			// matches only galleries that parsed.
			owner.publicationId = publicationId;
			owner.galleryId = galleryId;
			callback.onStart(null);
		}
		else {
			callback.onFailure(null);
		}
	}

	@Override
	public void onFileError(String url, Exception e) {
		// The caller's callback is told of a download error.
		Log.e("Reader", "PPGallery.load - Url error: " + url);
		callback.onFailure(null);
	}
}
