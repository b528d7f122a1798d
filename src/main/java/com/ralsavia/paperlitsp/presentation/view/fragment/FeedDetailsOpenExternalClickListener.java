/*
 * Forwards a click to the fragment's onOpenExternalButtonPressed. The ButterKnife
 * DebouncingOnClickListener base decides which clicks reach doClick, and the clicked view is
 * ignored.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedDetailsOpenExternalClickListener extends DebouncingOnClickListener {
  final FeedDetailsFragment$$ViewInjector injector;
  final FeedDetailsFragment fragment;

  FeedDetailsOpenExternalClickListener(FeedDetailsFragment$$ViewInjector injector, FeedDetailsFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onOpenExternalButtonPressed();
  }
}
