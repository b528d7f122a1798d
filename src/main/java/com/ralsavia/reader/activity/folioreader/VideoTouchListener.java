/*
 * Shows the activity's media controller whenever a finger goes down on the video.
 */
package com.ralsavia.reader.activity.folioreader;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the video shows the media controls.
 */
class VideoTouchListener implements View.OnTouchListener {
	final PPFolioVideoPlayerActivity activity;

	VideoTouchListener(PPFolioVideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.mediaController.show();
		}
		// Returning true consumes every touch event, so the view's own touch handling never
		// receives any of them.
		return true;
	}
}
