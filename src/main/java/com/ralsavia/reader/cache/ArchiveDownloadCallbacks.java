/*
 * Handles the arrival of an issue feed file: it parses the file into an Issue with the FeedLoader,
 * tells the listener the download has started, then starts one more asynchronous fetch. The
 * callback for that fetch depends on the issue: an HTML archive goes to HtmlIssueCacheCallbacks, a
 * folio to FolioCallbacks, and any other issue's metadata to MetadataCallbacks. Each of these gets
 * the same listener, which then receives the final success or error.
 */
package com.ralsavia.reader.cache;

import android.text.TextUtils;

import com.ralsavia.reader.folio.FolioData;
import com.ralsavia.reader.util.HtmlCache;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.cache.ResultCallback;

import java.io.File;
import java.io.FileInputStream;

class ArchiveDownloadCallbacks extends ResultCallback {
	
	private final FeedLoader reader;
	private final ResultCallback listener;

	public ArchiveDownloadCallbacks(ResultCallback listener, FeedLoader reader) {
		this.listener = listener;
		this.reader = reader;
	}

	@Override
	public void onFileReady(String url, File target) {
		try {
			reader.parseFeed(new FileInputStream(target), 0);
			Issue issue = reader.getIssue();
			listener.onDownloadStart(issue);
			// The HTML archive check comes first, so an issue with an archive link never reaches
			// the folio branch.
			if (issue.hasHtmlArchive()) {
				String htmlArchiveUrl = issue.getHtmlArchiveUrl();
				if (TextUtils.isEmpty(htmlArchiveUrl)) {
					// Throwing routes a missing or empty link to the catch below, which reports it
					// as a download error like a parse failure.
					throw new Exception("Void htmlArchiveUrl");
				}
				HtmlCache.fetchArchiveAsync(htmlArchiveUrl, new HtmlIssueCacheCallbacks(listener, issue), issue);
			} else if (issue.isFolio()) {
				String folioRootUrl = ((FolioData) issue).getPath();
				if (TextUtils.isEmpty(folioRootUrl)) {
					throw new Exception("Void folioRootUrl");
				}
				PageCache.getInstance().getCachedUrlAsync(folioRootUrl, new FolioCallbacks(listener, (FolioData) issue));
			} else {
				String metadataUrl =  issue.getMetadataUrl();
				if (TextUtils.isEmpty(metadataUrl)) {
					throw new Exception("Void metadataUrl");
				}
				PageCache.getInstance().getCachedUrlAsync(metadataUrl, new MetadataCallbacks(listener, reader));
			}
		} catch (Exception e) {
			if (listener != null) {
				listener.onDownloadError(e);
			}
		}
	}
	
	@Override
	public void onFileError(final String url, final Exception error) {
		if (listener != null) {
			listener.onDownloadError(error);
		}
	}
}
