/*
 * Maps the feed dialog's result to a ShareListener call. A returned post id means the story was
 * posted, which is tracked in analytics and reported as success. A missing post id or a
 * cancellation exception counts as the user cancelling, and any other exception is a generic
 * error.
 */
package com.ralsavia.reader.social.facebook;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog.OnCompleteListener;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.social.ShareListener;
import com.ralsavia.reader.util.PPUtilities;

class FeedDialogCompleteListener implements OnCompleteListener {
  private final ShareListener listener;
  private final String link;

  FeedDialogCompleteListener(final ShareListener listener, String link) {
    this.listener = listener;
    this.link = link;
  }

  @Override
  public void onComplete(Bundle values, FacebookException error) {
    if (error == null) {
      // When the story is posted, echo the success and the post Id.
      String postId = values.getString("post_id");
      if (postId != null) {
        // The event is filed under the app's package name, with the link and the "facebook" label,
        // before the listener is told.
        AnalyticsManager.getInstance().trackEventWithCategory(PPUtilities.getAppPackageInfo(ReaderApplication.getInstance()).packageName, link, "facebook");
        listener.onSuccess(link);
      } else {
        // User clicked the Cancel button
        listener.onError("User canceled");
      }
    } else if (error instanceof FacebookOperationCanceledException) {
      // User clicked the "x" button
      listener.onError("User canceled");
    } else {
      // Generic, ex: network error
      listener.onError("Generic error");
    }

  }
}
