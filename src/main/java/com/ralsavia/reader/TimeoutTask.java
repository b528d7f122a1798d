/*
 * Timer task that marks the app as backgrounded when no activity is current. It clears
 * appInForeground, deactivates the bound ad service if there is one, and on non-tablets posts a
 * WebView timer pause to the main thread.
 */
package com.ralsavia.reader;

import java.util.TimerTask;

import com.ralsavia.reader.advertising.cache.BannerAdBase;

final class TimeoutTask extends TimerTask {

    /**
     * Runs on the Timer's thread, which is why the WebView work below is posted to the main thread
     * rather than done here.
     */
    @Override
    public void run() {
        // Does nothing if an activity became current again before the timer fired.
        if (ReaderApplication.currentActivity == null) {
            ReaderApplication.appInForeground = false;
            if (ReaderApplication.serviceBinder != null) {
                ((BannerAdBase) ReaderApplication.serviceBinder).setActive(false);
            }
            // Tablets keep their WebView timers running; only other devices pause them.
            if (!ReaderApplication.instance.isTablet()) {
                // No activity is shown: pause the WebView timers.
                ReaderApplication.postOnMainThread(new WebViewPauser(this));
            }
        }
    }
}
