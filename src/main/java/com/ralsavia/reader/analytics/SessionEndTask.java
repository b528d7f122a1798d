/*
 * Timer task that reports a session's length to the provider's tracker when positive, then resets
 * sessionStart to -1 so the provider's next onActivityStart begins a new session.
 */
package com.ralsavia.reader.analytics;

import java.util.TimerTask;

class SessionEndTask extends TimerTask {

    final RalsaviaAnalyticsProvider provider;
    final long durationMillis;

    SessionEndTask(RalsaviaAnalyticsProvider provider, long durationMillis) {
        this.provider = provider;
        this.durationMillis = durationMillis;
    }

    @Override
    public void run() {
        if(durationMillis > 0) {
            provider.app.setAppId("[session]");
            provider.tracker.trackSessionDuration(durationMillis);
        }
        provider.sessionStart = -1;
    }
}
