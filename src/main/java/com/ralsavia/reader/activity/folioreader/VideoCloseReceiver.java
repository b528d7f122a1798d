package com.ralsavia.reader.activity.folioreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the player as the back key would, so the reached position is returned and the player
 * released.
 */
class VideoCloseReceiver extends BroadcastReceiver {
	final PPFolioVideoPlayerActivity activity;

	VideoCloseReceiver(PPFolioVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.onBackPressed();
	}
}
