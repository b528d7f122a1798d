package com.ralsavia.reader.activity;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.util.DismissListener;

class ReaderReadyCallback implements DismissListener {

	final PPPdfReaderActivity activity;

	final AppContext readerApp;

	ReaderReadyCallback(PPPdfReaderActivity activity, AppContext readerApp) {
		super();

		this.activity = activity;
		this.readerApp = readerApp;
	}

	@Override
	public void onDismiss() {

		// On dismiss, deletes the issue for the current publication and issue ids, then cancels
		// the download notification.
		readerApp.getSessionManager().deleteIssue(activity.getIssueTitle(),
				activity.getAuthor());

		readerApp.getSettings().cancel();

	}

}
