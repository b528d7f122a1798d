package com.ralsavia.reader.activity.folioreader;

import android.media.MediaPlayer;

/**
 * When the video has played to its end the player closes as on back.
 */
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final PPFolioVideoPlayerActivity activity;

	VideoCompletionListener(PPFolioVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.onBackPressed();
	}
}
