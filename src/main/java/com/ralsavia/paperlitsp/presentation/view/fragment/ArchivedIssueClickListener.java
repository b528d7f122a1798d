/*
 * Handles a tap on one archived issue. It maps the issue to an IssueDetails through the shared
 * config's mapper. It then either opens the reader directly or hands the details to the selection
 * fragment, depending on device type and on whether the layout spec reports the config's position
 * as collapsed.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.model.IssueDetails;
import com.ralsavia.reader.fragment.archive.ArchiveIssue;

class ArchivedIssueClickListener implements View.OnClickListener {
   final ArchiveIssue issue;
   final ArchivedIssueViewConfig config;

   ArchivedIssueClickListener(ArchivedIssueViewConfig config, ArchiveIssue issue) {
      this.config = config;
      this.issue = issue;
   }

   @Override
   public void onClick(View v) {
      // The mapping runs on every tap, using whatever mapper the config holds at that moment.
      IssueDetails bean = this.config.presenter.toModel(this.issue);
      android.support.v4.app.FragmentActivity activity = this.config.fragment.getActivity();
      // Phones always open the reader; on larger screens only a collapsed position does, and
      // otherwise the fragment shows the details.
      if(activity.getResources().getBoolean(R.bool.is_phone) || this.config.layoutSpec.isCollapsed(this.config.position)) {
         String callback = bean.getDescription();
         String tagId = bean.getTitle();
         String title = bean.getThumbnailUrl();
         String thumbnailUrl = bean.getShortDescription();
         String description = bean.getLanguage();
         String accessType = bean.getAccessType();
         this.config.navigator.openReader(activity, callback, tagId, title, thumbnailUrl, description, accessType, "");
      } else {
         this.config.fragment.sendIssueDetails(bean);
      }

   }
}
