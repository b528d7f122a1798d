/*
 * Ties the player to the surface: preparation begins only when the surface exists, and every
 * surface change refits the view.
 */
package com.ralsavia.reader.activity.folioreader;

import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback {
	final PPFolioVideoPlayerActivity activity;

	VideoSurfaceCallback(PPFolioVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		activity.mediaPlayer.setDisplay(activity.surfaceHolder);
		activity.mediaPlayer.setOnPreparedListener(new VideoPreparedListener(activity));
		activity.mediaPlayer.setOnCompletionListener(new VideoCompletionListener(activity));
		// prepareAsync returns at once, and playback starts later in VideoPreparedListener. The
		// listeners are set first so the prepared and completion events are not missed.
		activity.mediaPlayer.prepareAsync();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		activity.adjustVideoSize();
	}
}
