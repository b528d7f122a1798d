/*
 * Holds one pending template-list change for the activity. execute applies the list and then
 * re-arms the queue. FeedLoadCallback enqueues these tasks, and TaskQueueRunner removes and runs
 * the head one.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import com.ralsavia.reader.util.debug.Logger;

import java.util.List;

class QueuedTask {
  final PPNativeHomeActivity activity;
  private List<String> templates;

  public QueuedTask(PPNativeHomeActivity activity, List templates) {
    this.activity = activity;
    this.templates = templates;
  }

  public void execute() {
    // With selectedTemplate at 0, the list is installed through setupTemplates. Otherwise the
    // current index is kept unless the list itself changed.
    if (activity.selectedTemplate == 0) {
      activity.liveTemplateList = templates;
      activity.setupTemplates(activity.liveTemplateList);
    } else {
      int newTemplate = activity.selectedTemplate;
      // A different list resets the choice to firstTemplateIndex of the new list. An equal list
      // keeps the current index.
      if (!templates.equals(activity.liveTemplateList)) {
        activity.liveTemplateList = templates;
        newTemplate = activity.firstTemplateIndex(activity.liveTemplateList);
      }
      activity.selectTemplate(activity.liveTemplateList, newTemplate);
      activity.changeTemplate(newTemplate);
    }
    Logger.debug("Checking for other tasks enqueued");
    int size = activity.templateChangeTasks.size();
    // Only the running task schedules the next run, with a delay of 700, so queued changes are
    // applied one at a time.
    if (size > 0) {
      Logger.debug(size + " requests pending. executing next with a fixed delay");
      activity.postDelayedAction(700);
    } else {
      Logger.debug("No other tasks. end");
    }
  }
}
