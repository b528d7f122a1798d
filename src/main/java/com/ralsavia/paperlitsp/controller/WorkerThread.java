/*
 * Background-priority HandlerThread that runs posted Runnables one after another on its own
 * looper.
 */
package com.ralsavia.paperlitsp.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * Background thread that runs the posted tasks
 *
 */
public class WorkerThread extends HandlerThread {
    private Handler handler;

    public WorkerThread() {
        super("SPWorkerThread", Process.THREAD_PRIORITY_BACKGROUND);
    }

    public WorkerThread startWorker() {
        start();
        return this;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Call after startWorker, because getLooper needs a started thread; post fails until this has
     * set the handler.
     */
    public WorkerThread initHandler() {
        handler = new Handler(getLooper());
        return this;
    }
}
