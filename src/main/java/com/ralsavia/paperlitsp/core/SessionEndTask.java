/*
 * Timer task that ends a SessionTracker session. When it fires on the timer's thread, it clears
 * the volatile sessionStarted flag, so the next resume starts a new session.
 */
package com.ralsavia.paperlitsp.core;

import com.ralsavia.reader.util.debug.Logger;

import java.util.TimerTask;

class SessionEndTask extends TimerTask {

    final SessionTracker owner;

    SessionEndTask(SessionTracker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Logger.debug("Session ended");
        owner.sessionStarted = false;
    }
}
