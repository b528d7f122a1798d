/*
 * Routes a table-of-contents tap to a page or a link in the dialog fragment.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.text.TextUtils;

import com.ralsavia.paperlitsp.model.TocElement;
import com.ralsavia.paperlitsp.presentation.view.adapter.TocAdapterListener;

class SPTableOfContentsIssueSelectedListener implements TocAdapterListener {
  final SPTableOfContentsDialogFragment fragment;

  SPTableOfContentsIssueSelectedListener(SPTableOfContentsDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTocElementClicked(TocElement element) {
    int pageIndex = element.getPage();
    String link = element.getLink();
    // A page other than -1 wins even if a link exists, so page 3 with a link opens page 3; with
    // neither a page nor a link, nothing happens.
    if(pageIndex != -1) {
      SPTableOfContentsDialogFragment.openTocPage(this.fragment, pageIndex);
    } else if(!TextUtils.isEmpty(link)) {
      SPTableOfContentsDialogFragment.openTocLink(this.fragment, link);
    }

  }
}
