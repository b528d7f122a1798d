/*
 * Handles the second lookup made by refreshContent. A directory that differs from the recorded
 * cachedPath is recorded and handed to onContentDownloaded again, so the panel reloads with the
 * newer content.
 */
package com.ralsavia.reader.fragment.home.panels;

import android.text.TextUtils;

import com.ralsavia.reader.util.cache.ResultCallback;

import java.io.File;

class RefreshDownloadCallback extends ResultCallback {

	final PanelContentFragment fragment;

	RefreshDownloadCallback(final PanelContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFileReady(String url, File cachedFile) {
		// An empty cachedPath means the first callback never recorded content, so the refresh
		// result is ignored.
		if ((cachedFile != null)
				&& !TextUtils.isEmpty(fragment.cachedPath)
				&& (cachedFile.isDirectory())
				&& !fragment.cachedPath.equals(cachedFile.getAbsolutePath())) {
			fragment.cachedPath = cachedFile.getAbsolutePath();
			fragment.onContentDownloaded(cachedFile);
		}
	}

	@Override
	public void onProgress(int completed, int total) {
	}
}
