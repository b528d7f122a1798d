/*
 * Runs once the player is ready. It hides the spinner, seeks to the start position from the intent
 * and starts playback. Then it sizes the view, now that the video dimensions are known, and logs
 * the video with its duration in seconds.
 */
package com.ralsavia.reader.activity.folioreader;

import android.media.MediaPlayer;
import android.view.View;

import com.ralsavia.reader.analytics.AnalyticsManager;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final PPFolioVideoPlayerActivity activity;

	VideoPreparedListener(PPFolioVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		activity.progressBar.setVisibility(View.GONE);
		activity.mediaPlayer.seekTo(activity.startProgress);
		activity.mediaPlayer.start();
		activity.adjustVideoSize();

		AnalyticsManager.getInstance().trackBookEvent(activity.folio, activity.pageName, "", activity.videoPath, activity.getDurationSeconds());
	}
}
