package com.ralsavia.reader.util.receiver;

/**
 * Delayed step of DelayedUnregisterReceiver: shows the splash if the sidebar still needs it.
 */
class DelayedUnregisterTask implements Runnable {

    final DelayedUnregisterReceiver receiver;

    DelayedUnregisterTask(DelayedUnregisterReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.sidebar.showSplashIfNeeded();
    }
}
