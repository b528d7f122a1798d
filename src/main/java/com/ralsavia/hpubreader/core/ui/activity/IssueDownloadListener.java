/*
 * Handles the result of loading an issue for ReaderActivity. On success it stores the issue on the
 * activity, shows its title, and asks the archive whether the issue is already stored, passing a
 * BookmarksCallback to continue; errors get only the base class handling.
 */
package com.ralsavia.hpubreader.core.ui.activity;

import android.util.Log;

import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.cache.ResultCallback;

class IssueDownloadListener extends ResultCallback {

  final ReaderActivity activity;

  IssueDownloadListener(ReaderActivity activity) {

    this.activity = activity;

  }

  @Override
  public void onDownloadSuccess(final Issue issue) {
    super.onDownloadSuccess(issue);

    Log.d(ReaderActivity.TAG, "onIssueLoaded: issueId=" + issue.getIssueId());

    // Must be set before checkIssueArchived, because BookmarksCallback reads activity.issue.
    activity.issue = issue;
    activity.setIssueName(issue.getTitle());
    activity.issueManager.checkIssueArchived(activity.publicationId, activity.issueId,
                                             new BookmarksCallback(this));
  }

  @Override
  public void onDownloadError(Exception exception) {
    super.onDownloadError(exception);
  }

}
