/*
 * Forwards each click to the fragment's openTableOfContents. Butter Knife's
 * DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OpenTableOfContentsListener extends DebouncingOnClickListener {
  final IssueDetailsFragment$$ViewInjector injector;
  final IssueDetailsFragment fragment;

  OpenTableOfContentsListener(IssueDetailsFragment$$ViewInjector injector, IssueDetailsFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.openTableOfContents();
  }
}
