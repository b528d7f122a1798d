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

		// On dismiss, saves the reading session for the current title and author, then persists
		// the settings.
		readerApp.getSessionManager().saveReadingSession(activity.getIssueTitle(),
				activity.getAuthor());

		readerApp.getSettings().save();

	}

}
