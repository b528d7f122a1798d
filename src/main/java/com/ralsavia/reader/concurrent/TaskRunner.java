package com.ralsavia.reader.concurrent;

/**
 * Runs a task on the main (UI) thread.
 */
public interface TaskRunner {
    public void post(Runnable task);
}
