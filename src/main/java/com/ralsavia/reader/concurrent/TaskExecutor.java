/*
 * Contract for running a Runnable, implemented by ThreadPoolTaskExecutor over a thread pool.
 */
package com.ralsavia.reader.concurrent;

public interface TaskExecutor {
    public void execute(Runnable task);
}
