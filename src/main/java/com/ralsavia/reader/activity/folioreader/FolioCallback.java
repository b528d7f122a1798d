package com.ralsavia.reader.activity.folioreader;

import com.ralsavia.reader.util.DismissListener;

class FolioCallback implements DismissListener {
	final PPFolioReaderActivity activity;

	FolioCallback(PPFolioReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// On dismiss, adds the issue to recents and then saves the settings store.
		activity.settings.getRecents().add(activity.getIssueTitle(), activity.getAuthor());
		activity.settings.getStore().save();
	}
}
