/*
 * Completes an HTML archive download. It passes progress to the listener when one is set. When
 * onStart fires, it points the issue's folio URL at index.html inside the issue's cache folder and
 * reports the issue as downloaded.
 */
package com.ralsavia.reader.cache;

import android.net.Uri;
import android.util.Log;

import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.cache.ResultCallback;

import java.io.File;

class HtmlIssueCacheCallbacks extends ResultCallback {
	
	private final ResultCallback listener;
	private final Issue issue;
	
	public HtmlIssueCacheCallbacks(ResultCallback listener, Issue issue) {
		this.listener = listener;
		this.issue = issue;
	}

	@Override
	public void onProgress(int done, int total) {
		if (listener != null) {
			listener.onProgress(done, total);
		}
	}

	@Override
	public void onStart(String parentFolder) {
		Log.d("Reader", "HtmlIssueCacheCallbacks.onCreate - updated " + parentFolder);
		String filesDirectory = PageCache.getInstance().getFilesDirectory(issue);
		String index_html = new File(filesDirectory + "/index.html").toString();
		// Uri.fromFile builds a file URI, so the folio URL refers to the local copy rather than a
		// remote address.
		String folioUrl = Uri.fromFile(new File(index_html)).toString();
		issue.setFolioUrl(folioUrl);
		listener.onDownloadSuccess(issue);
	}

	@Override
	public void onFailure(final Exception error) {
		listener.onDownloadError(error);
	}
}
