/*
 * Result callback tied to one file name that removes that name from the reader activity's
 * pendingThumbnails when the file arrives or fails. Only on success does it also refresh the page
 * controller UI.
 */
package com.ralsavia.reader.activity;

import java.io.File;

import com.ralsavia.reader.util.cache.ResultCallback;

class DownloadCleanupCallback extends ResultCallback {

	final PPPdfReaderActivity activity;

	final String fileName;

	DownloadCleanupCallback(PPPdfReaderActivity activity, String fileName) {
		super();

		this.activity = activity;
		this.fileName = fileName;

	}

	@Override
	public void onFileReady(String id, File file) {

		activity.pendingThumbnails.remove(fileName);
		activity.pageController.refreshUi();

	}

	@Override
	public void onFileError(String id, Exception e) {

		// The UI is not refreshed on error, but the name is still removed so it is no longer
		// pending.
		activity.pendingThumbnails.remove(fileName);

	}

}
