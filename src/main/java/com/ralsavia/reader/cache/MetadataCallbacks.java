package com.ralsavia.reader.cache;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.util.cache.ResultCallback;

import java.io.File;
import java.io.FileInputStream;

/**
 * Last step of a non-HTML, non-folio download.
 */
class MetadataCallbacks extends ResultCallback {

	private final FeedLoader reader;
	private final ResultCallback listener;

	public MetadataCallbacks(ResultCallback listener, FeedLoader reader) {
		this.listener = listener;
		this.reader = reader;
	}
	
	@Override
	public void onFileReady(String url, File target) {
		// The issue is taken before parsing. It is registered and reported only if parseMetadata
		// does not throw.
		Issue issue = reader.getIssue();
		try {
			reader.parseMetadata(new FileInputStream(target));
			ReaderApplication.getInstance().getSessionManager().archiveDownloadedIssue(issue);
			listener.onDownloadSuccess(issue);
		} catch (Exception e) {
			listener.onDownloadError(e);
		}
	}
	
	@Override
	public void onFileError(final String url, final Exception error) {
		listener.onDownloadError(error);
	}
}
