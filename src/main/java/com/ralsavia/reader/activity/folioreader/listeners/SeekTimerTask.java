/*
 * Runs on the Timer thread after ScrubberController's delay, clears the controller's notified flag
 * and posts the seek to the UI thread through SeekRunnable.
 */
package com.ralsavia.reader.activity.folioreader.listeners;

import java.util.TimerTask;

class SeekTimerTask extends TimerTask {
    final int position;
    final ScrubberController owner;
    
    public SeekTimerTask(ScrubberController owner, int position) {
		this.owner = owner;
		this.position = position;
	}
    
    @Override
    public void run() {
        owner.notified = false;

    	owner.activity.runOnUiThread( new SeekRunnable(this) );
        
    }
}
