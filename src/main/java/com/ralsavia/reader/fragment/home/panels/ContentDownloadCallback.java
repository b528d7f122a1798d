/*
 * Receives the result of the initial cache request made by startLoading. A new cache directory is
 * recorded in the fragment, announced to the activity as a "created" page event and handed to
 * onContentDownloaded. A directory path equal to the recorded one only calls onLoadSucceeded.
 * Either way the loading views are hidden and refreshContent starts a second lookup. An error
 * hides the loading views, shows the offline error message when attached, and reports
 * onLoadFailed.
 */
package com.ralsavia.reader.fragment.home.panels;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.web.PageChangeListener;
import com.ralsavia.reader.util.cache.ResultCallback;

import java.io.File;

class ContentDownloadCallback extends ResultCallback {

	final PanelContentFragment fragment;

	ContentDownloadCallback(final PanelContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFileReady(String url, File cachedFile) {
		// A null or non-directory result is ignored, so the spinner and the scheduled wait
		// messages keep running.
		if (cachedFile != null && cachedFile.isDirectory()) {
			final String cachedPath = cachedFile.getAbsolutePath();
			if (!TextUtils.isEmpty(cachedPath)
					&& !cachedPath.equals(fragment.cachedPath)) {
				// The path is stored before onContentDownloaded, so RefreshDownloadCallback can
				// compare later results against it.
				fragment.cachedPath = cachedPath;
				final FragmentActivity activity = fragment.getActivity();
				if ((activity != null)
						&& (activity instanceof PageChangeListener)) {
					((PageChangeListener) activity).onPageEvent("created",
							new Object());
				}
				fragment.onContentDownloaded(cachedFile);
				// stop the touch listener
				fragment.rootView.setOnTouchListener(null);
			} else {
				fragment.onLoadSucceeded();
			}
			
			fragment.hideLoadingViews();
			// The second request uses 0 instead of Integer.MAX_VALUE and is handled by
			// RefreshDownloadCallback.
			fragment.refreshContent();
		}
	}

	@Override
	public void onFileError(String url, Exception ex) {
		fragment.hideLoadingViews();

		Activity activity = fragment.getActivity();
		// The message needs an attached activity to resolve the string, but onLoadFailed is
		// reported either way.
		if (activity != null) {
			fragment.showMessage(activity.getResources()
					.getString(StringIds.reader_loadingErrorWhileOffline));
		}

		fragment.onLoadFailed();
	}

	@Override
	public void onProgress(int completed, int total) {
	}
}
