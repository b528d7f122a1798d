package com.ralsavia.reader.folio;

import java.util.TimerTask;

import com.ralsavia.reader.view.folio.overlay.CompletionCallback;

/**
 * This timer task method is called at every interval of the playback timer
 */
class ThreeSixtyTask extends TimerTask
{
    final ThreeSixtyOverlayData owner;
    final CompletionCallback playbackView;

    ThreeSixtyTask(ThreeSixtyOverlayData owner, CompletionCallback playbackView) {
        this.owner = owner;
        this.playbackView = playbackView;
    }

    @Override
    public void run() {
    	// Runs on the Timer's thread. A tick only advances while playback is marked as started.
    	if (owner.isAutoStarted()){
    		owner.advanceFrame(playbackView);
    	}
    }
}
