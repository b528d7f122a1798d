/*
 * Handles taps on table-of-contents entries: it jumps to a page when the entry gives one, and
 * otherwise reports a non-empty link as an error toast.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.text.TextUtils;

import com.ralsavia.paperlitsp.model.TocElement;
import com.ralsavia.paperlitsp.presentation.view.adapter.TocAdapterListener;

class TableOfContentsItemClickListener implements TocAdapterListener {
  final TableOfContentsDialogFragment fragment;

  TableOfContentsItemClickListener(TableOfContentsDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTocElementClicked(TocElement tocElement) {
    int page = tocElement.getPage();
    String anchor = tocElement.getLink();

    // -1 marks an entry with no page. Page 5 calls sendIssueAction(5) even when a link is set.
    // Page -1 with link "x" shows an error toast for "x". Page -1 with no link does nothing.
    if (page != -1) {
      fragment.sendIssueAction(page);
    } else if (!TextUtils.isEmpty(anchor)) {
      fragment.showErrorToast(anchor);
    }
  }
}
