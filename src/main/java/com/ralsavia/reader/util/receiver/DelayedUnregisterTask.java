package com.ralsavia.reader.util.receiver;

/**
 * Delayed step of DelayedUnregisterReceiver: the sidebar removes a splash still shown.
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
