package com.ralsavia.reader.activity.folioreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FolioReceiver extends BroadcastReceiver {
	final PPFolioReaderActivity activity;

	FolioReceiver(PPFolioReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Back online: the open issue retries its failed downloads; nothing happens while no issue is set.
		if (activity.issue != null) { 
			activity.issue.startLoading();
		}
	}
}
