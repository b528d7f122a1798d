/*
 * Forwards a tag selection from the adapter to the fragment's presenter as a displayContent call.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.text.TextUtils;

import com.ralsavia.paperlitsp.presentation.view.adapter.PublicationClickListener;

class PublicationSelectionForwarder implements PublicationClickListener {
  final PublicationSelectionFragment fragment;

  PublicationSelectionForwarder(PublicationSelectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTagSelected(String publicationId, String contentId) {
    // Skipped silently when the presenter is not yet set or either id is null or empty, for
    // example an empty contentId.
    if(this.fragment.presenter != null && !TextUtils.isEmpty(publicationId) && !TextUtils.isEmpty(contentId)) {
      this.fragment.presenter.displayContent(publicationId, contentId);
    }

  }
}
