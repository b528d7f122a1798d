/*
 * Holds the shared MainThreadExecutor, which is built when this class first initializes.
 */
package com.ralsavia.reader.threading;

class MainThreadExecutorHolder {
  final static MainThreadExecutor instance = new MainThreadExecutor();
}
