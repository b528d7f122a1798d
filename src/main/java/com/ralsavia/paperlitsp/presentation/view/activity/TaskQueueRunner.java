/*
 * Runnable that removes the oldest task from templateChangeTasks and executes it. An empty queue
 * makes the run do nothing, and the executed task schedules any further run.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import com.ralsavia.reader.util.debug.Logger;

class TaskQueueRunner implements Runnable {
  final PPNativeHomeActivity activity;

  TaskQueueRunner(PPNativeHomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Logger.debug("Queue execution: checking size");
    int size = activity.templateChangeTasks.size();
    if (size > 0) {
      Logger.debug(size + " tasks enqueued: executing next");
      activity.templateChangeTasks.remove(0).execute();
    }
  }
}
