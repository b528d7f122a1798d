package com.ralsavia.reader.activity.folioreader;

import com.ralsavia.reader.util.DismissListener;

class FolioCallback implements DismissListener {
	final PPFolioReaderActivity activity;

	FolioCallback(PPFolioReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// On dismiss, deletes the issue from the archive and then cancels the download notification.
		activity.settings.getSessionManager().deleteIssue(activity.getIssueTitle(), activity.getAuthor());
		activity.settings.getSettings().cancel();
	}
}
