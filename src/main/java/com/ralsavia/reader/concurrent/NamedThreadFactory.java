package com.ralsavia.reader.concurrent;

import java.util.concurrent.ThreadFactory;

/**
 * Names each thread from the "android_" prefix plus a counter that advances with every thread.
 */
class NamedThreadFactory implements ThreadFactory {

    private int counter = 0;

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "android_"+counter++);
    }

}
