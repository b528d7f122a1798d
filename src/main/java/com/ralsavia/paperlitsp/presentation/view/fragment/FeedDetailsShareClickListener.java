/*
 * Routes a click on the share control to the fragment's onShareButtonPressed, ignoring the clicked
 * view. The ButterKnife debouncing base filters which clicks reach doClick.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedDetailsShareClickListener extends DebouncingOnClickListener {
  final FeedDetailsFragment$$ViewInjector injector;
  final FeedDetailsFragment fragment;

  FeedDetailsShareClickListener(FeedDetailsFragment$$ViewInjector injector, FeedDetailsFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.onShareButtonPressed();
  }
}
