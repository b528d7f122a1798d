/*
 * Holds the one shared ThreadPoolTaskExecutor, built when this holder class initializes.
 */
package com.ralsavia.reader.concurrent;

class ExecutorHolder {
    final static ThreadPoolTaskExecutor instance = new ThreadPoolTaskExecutor();
}
