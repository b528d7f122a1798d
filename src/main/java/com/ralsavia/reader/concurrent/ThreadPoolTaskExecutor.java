/*
 * Runs Runnables on one ThreadPoolExecutor that takes its threads from NamedThreadFactory and
 * queues work in an unbounded LinkedBlockingQueue; getInstance returns the ExecutorHolder
 * instance, and execute rejects null before handing off.
 */
package com.ralsavia.reader.concurrent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolTaskExecutor implements TaskExecutor {

    private static final TimeUnit timeUnit = TimeUnit.SECONDS;

    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();

    private final ThreadFactory threadFactory = new NamedThreadFactory();

    /**
     * An unbounded queue never refuses a task, so the pool stays at 3 core threads and the maximum
     * of 5 is never reached.
     */
    private final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(3, 5, 10, timeUnit, workQueue, threadFactory);
    
    public static ThreadPoolTaskExecutor getInstance() {
        return ExecutorHolder.instance;
    }
    
    ThreadPoolTaskExecutor(){
    }

    @Override
    public void execute(Runnable command) {
        if (command == null) {
            throw new IllegalArgumentException("Runnable to execute cannot be null");
        }
        threadPool.execute(command);
    }

}
