package com.ralsavia.reader.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the pages when the application goes online or offline, since a page that is not cached
 * shows a different placeholder offline.
 */
class ConnectionReceiver extends BroadcastReceiver {
	final PPReaderView readerView;

	ConnectionReceiver(PPReaderView readerView) {
		this.readerView = readerView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		for (int i = 0; i < readerView.getChildCount(); i++) {
			readerView.getChildAt(i).invalidate();
		}
	}
}
