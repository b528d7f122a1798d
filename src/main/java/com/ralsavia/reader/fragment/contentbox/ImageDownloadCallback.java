/*
 * Receives the local copy of a remote box image from PageCache and hands it to loadImageAsync
 * without downscaling. That method decodes it and then runs the caller's completion callback.
 */
package com.ralsavia.reader.fragment.contentbox;

import android.content.res.Resources;

import java.io.File;

import com.ralsavia.reader.fragment.home.panels.layout.ContentBoxCallback;
import com.ralsavia.reader.util.cache.ResultCallback;

class ImageDownloadCallback extends ResultCallback {

	final GenericContentBoxFragment owner;
	final ContentBoxCallback callback;
	final Resources resources;


	ImageDownloadCallback(GenericContentBoxFragment fragment, Resources resources, ContentBoxCallback callback) {
		owner = fragment;
		this.resources = resources;
		this.callback = callback;
	}

	@Override
	public void onFileReady(String url, File localFile) {
		owner.loadImageAsync(resources, localFile, false, callback);
	}

}
