/*
 * Result callback for loading one issue into the PDF reader activity. On success it hands the
 * downloaded issue to the activity, tracks the view, loads it into the reader view at the initial
 * page, refreshes the page controller, marks progress complete when the issue is already held and
 * starts the issue downloader. On error it dismisses the loading dialog and shows an alert whose
 * text depends on whether the load ran online.
 */
package com.ralsavia.reader.activity;

import android.app.Activity;
import android.util.Log;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.cache.ResultCallback;

class IssueLoadCallback extends ResultCallback {

	final PPPdfReaderActivity activity;

	final int initialPage;
	final String issueId;
	final boolean online;
	final Activity context;
	
	IssueLoadCallback(PPPdfReaderActivity activity, int initialPage, String issueId, boolean online,
			Activity context) {
		super();
		
		this.activity = activity;
		this.initialPage = initialPage;
		this.issueId = issueId;
		this.online = online;
		this.context = context;
		
	
	}

	@Override
	public void onDownloadSuccess(Issue downloadedIssue) {

		activity.dismissLoadingDialog();
		// activity.issue must be set first: trackIssueView and loadIssue both read their values
		// from it.
		activity.issue = downloadedIssue;
		activity.trackIssueView(activity.issue.getPublicationId(), activity.issue.getIssueId(), initialPage, 
				activity.issue.getTitle(), activity.issue.getThumbnailUrl(), activity.issue.getAspectRatio());
		activity.loadIssue(activity.issue);

		// The subtitle is overwritten with the requested issue ID only after loadIssue has run.
		activity.issue.setSubtitle(issueId);

		activity.readerView.setIssue(downloadedIssue, initialPage);

		activity.pageController.stopListening();
		activity.pageController.refreshUi();

		// Issue already downloaded: show the progress as complete
		if (ReaderApplication.getInstance().getSessionManager()
				.hasIssue(activity.issue.getPublicationId(), activity.issue.getIssueId())) {
			// Progress is reported as 100 with the size as both values, e.g. a 5,000,000-byte
			// issue gives onOffsetChanged(100, 5000000f, 5000000f), and loading is cancelled.
			final float size = activity.issue.getSizeBytes();
			activity.onOffsetChanged(100, size, size);
			activity.cancelLoading();

		} else {
			// Publication tracking happens only for issues the session manager does not already
			// hold.
			AnalyticsManager.getInstance().trackPublication(downloadedIssue);

		}

		// Started on every open, whether downloaded or not.
		activity.issueDownloader.startIssue(downloadedIssue);

		activity.setupControls();
	}

	@Override
	public void onDownloadError(Exception e) {

		activity.dismissLoadingDialog();

		// online selects the generic or the offline loading-error string.
		int msg = (online) ? StringIds.reader_loadingError
				: StringIds.reader_loadingErrorWhileOffline;

		PPUtilities.showActivityAlert(context, msg, StringIds.exitButtonText);
		// A null exception is logged as "Unknown error" instead of being dereferenced.
		Log.e("Ralsavia",
				"PPPdfReaderActivity.issueLoad: onIssueError - "
						+ ((e != null) ? e.getMessage() : "Unknown error"));

	}


}
