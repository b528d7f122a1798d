/*
 * Bridges the on-screen media controller to the activity's player. It rereads the player field on
 * every call, so each method copes with the player having been released and set to null. A start
 * from a non-zero position and each pause log that position in seconds to analytics.
 */
package com.ralsavia.reader.activity.folioreader;

import android.widget.MediaController;

import com.ralsavia.reader.analytics.AnalyticsManager;

class VideoPlayerControls implements MediaController.MediaPlayerControl {
	final PPFolioVideoPlayerActivity activity;

	VideoPlayerControls(PPFolioVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void start() {
		if (activity.mediaPlayer != null) {
			int currentPosition = getCurrentPosition();
			// A start from position 0, such as the first play, is not counted.
			if (currentPosition > 0) {
				AnalyticsManager.getInstance().trackCounter("", activity.videoPath, activity.toSeconds(currentPosition));
			}

			activity.mediaPlayer.start();
		}
	}

	@Override
	public void pause() {
		if (activity.mediaPlayer != null) {
			activity.mediaPlayer.pause();
			AnalyticsManager.getInstance().trackMetric("", activity.videoPath, activity.toSeconds(getCurrentPosition()));
		}
	}

	@Override
	public int getDuration() {
		return (activity.mediaPlayer != null ? activity.mediaPlayer.getDuration() : 0);
	}

	@Override
	public int getCurrentPosition() {
		return (activity.mediaPlayer != null ? activity.mediaPlayer.getCurrentPosition() : 0);
	}

	@Override
	public void seekTo(int i) {
		if (activity.mediaPlayer != null) {
			activity.mediaPlayer.seekTo(i);
		}
	}

	@Override
	public boolean isPlaying() {
		if (activity.mediaPlayer != null) {
			return (activity.mediaPlayer.isPlaying());
		} else {
			return (false);
		}
	}

	@Override
	public int getBufferPercentage() {
		return 0;
	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		// Seeking is reported as unsupported both ways, so the controller disables its seek
		// buttons, though seekTo still moves the player when called.
		return false;
	}

	@Override
	public boolean canSeekForward() {
		return false;
	}

	@Override
	public int getAudioSessionId() {
		return 0;
	}
}
