package com.ralsavia.reader.threading;

import android.os.Handler;
import android.os.Looper;

import com.ralsavia.reader.concurrent.TaskRunner;

/**
 * MainThreadExecutor is a singleton and implementation of TaskRunner which schedules and runs the task on the main Looper using a Handler
 * 
 */
public class MainThreadExecutor implements TaskRunner {
  /**
   * Bound to the main looper, so every posted command runs on the main thread whichever thread
   * calls post.
   */
  private final Handler handler;

  public static MainThreadExecutor getInstance() {
    return MainThreadExecutorHolder.instance;
  }

  MainThreadExecutor() {
    handler = new Handler(Looper.getMainLooper());
  }

  @Override
  public void post(final Runnable command) {
    // Posting instead of running inline means the command runs on a later main-loop pass, even
    // when post is called from the main thread.
    handler.post(command);
  }
}
