/*
 * Timer step for a 360 fling. While the owner's OverScroller is still moving, it copies the
 * current x into the data as the frame; once the scroller stops, it cancels the owner's frame
 * timer, which ends the task.
 */
package com.ralsavia.reader.view.folio.overlay;

import java.util.TimerTask;

import com.ralsavia.reader.folio.ThreeSixtyOverlayData;

class ThreeSixtyScrollTask extends TimerTask {
	final ThreeSixtyOverlayData data;
	final ThreeSixtyView owner;

	ThreeSixtyScrollTask(ThreeSixtyView view, ThreeSixtyOverlayData data) {
		this.owner = view;
		this.data = data;
	}

	@Override
	public void run() {
		if(owner.scroller.computeScrollOffset()){
			int currX = owner.scroller.getCurrX();
			data.setFrame(currX);
		} else {
			owner.frameTimer.cancel();
		}
	}
}
