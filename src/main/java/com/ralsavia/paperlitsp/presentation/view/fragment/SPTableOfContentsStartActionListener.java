/*
 * Debounced click handler that calls startIssueAction on the table-of-contents dialog;
 * DebouncingOnClickListener drops extra taps in a burst.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SPTableOfContentsStartActionListener extends DebouncingOnClickListener {
  final SPTableOfContentsDialogFragment$$ViewInjector viewInjector;
  final SPTableOfContentsDialogFragment fragment;

  SPTableOfContentsStartActionListener(SPTableOfContentsDialogFragment$$ViewInjector injector, SPTableOfContentsDialogFragment fragment) {
    super();
    viewInjector = injector;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Only the fragment is used; the clicked view is ignored.
    this.fragment.startIssueAction();
  }
}
