/*
 * Live-config listener that wraps a template list in a QueuedTask and appends it to the activity's
 * templateChangeTasks, keeping at most 20 pending. QueuedTask.execute then keeps the queue
 * draining one task at a time.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.view.View;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;
import com.ralsavia.reader.util.debug.Logger;

import java.util.List;

class FeedLoadCallback extends BaseViewListener {
  final PPNativeHomeActivity activity;

  FeedLoadCallback(PPNativeHomeActivity activity, View context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onValue(Object value) {
    // A List is used as is through an unchecked cast. Any other value is parsed from its string
    // form by parseJsonList.
    List<String> feed = (value instanceof List) ? (List<String>) value :
        activity.parseJsonList(value.toString());
    QueuedTask task = new QueuedTask(activity, feed);
    if (activity.templateChangeTasks.size() < 20) {
      Logger.debug("Adding task to queue");
      activity.templateChangeTasks.add(task);
    } else {
      Logger.debug("Too many requests, discarding");
    }
    // Only an add that leaves exactly one task starts a delayed run. Later adds rely on each
    // executed task rescheduling while the queue is non-empty. A discarded request at size 20
    // starts nothing.
    if (activity.templateChangeTasks.size() == 1) {
      Logger.debug("Exactly one task in queue - bootstrap queue execution");
      activity.postDelayedAction(200);
    }
  }
}
