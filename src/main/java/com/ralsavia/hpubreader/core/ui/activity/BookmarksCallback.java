/*
 * Receives whether the current issue is already archived and picks the reader's next step. When it
 * is, the activity goes straight to onDownloadCompleted; otherwise a DownloadFragment replaces the
 * content frame to fetch the issue from its preferred URL into its page cache directory. It
 * reaches the activity and its issue through the IssueDownloadListener that created it, so that
 * listener must have set activity.issue before this runs.
 */
package com.ralsavia.hpubreader.core.ui.activity;

import com.ralsavia.hpubreader.ViewIds;
import com.ralsavia.hpubreader.ui.reader.fragment.DownloadFragment;
import com.ralsavia.reader.config.Callback;
import com.ralsavia.reader.util.cache.PageCache;

class BookmarksCallback implements Callback<Boolean> {

  final IssueDownloadListener callback;

  BookmarksCallback(IssueDownloadListener callback) {

    this.callback = callback;

  }

  @Override
  public void onResult(Boolean loaded) {
    // loaded is unboxed here, so the caller must pass a non-null Boolean.
    if (loaded) {
      callback.activity.onDownloadCompleted();
    } else {
      final PageCache cache = PageCache.getInstance();
      callback.activity.replaceFragment(ViewIds.content_frame,
                                        DownloadFragment.newInstance(
                                                callback.activity.publicationId,
                                                callback.activity.issueId,
                                                callback.activity.issue.getPreferredUrl(),
                                                cache
                                                        .getCacheDirectory(callback.activity.issue),
                                                callback.activity.coverImageUri
                                        ),
                                        DownloadFragment.TAG);
    }
  }

}
