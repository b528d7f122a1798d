/*
 * Debounced click handler for the table-of-contents start button. Each click that passes the base
 * class's filter for rapid repeats calls startIssueAction on the TableOfContentsDialogFragment.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import butterknife.internal.DebouncingOnClickListener;

class TableOfContentsStartClickListener extends DebouncingOnClickListener {
  final TableOfContentsDialogFragment$$ViewInjector injector;
  final TableOfContentsDialogFragment fragment;

  TableOfContentsStartClickListener(TableOfContentsDialogFragment$$ViewInjector injector, TableOfContentsDialogFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override
  public void doClick(android.view.View view) {
    fragment.startIssueAction();
  }
}
