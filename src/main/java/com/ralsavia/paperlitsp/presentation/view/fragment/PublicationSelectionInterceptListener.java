/*
 * Debounced click handler that calls intercept on the PublicationSelectionFragment;
 * DebouncingOnClickListener drops extra clicks that arrive in a quick burst.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PublicationSelectionInterceptListener extends DebouncingOnClickListener {
  final PublicationSelectionFragment$$ViewInjector viewInjector;
  final PublicationSelectionFragment fragment;

  PublicationSelectionInterceptListener(PublicationSelectionFragment$$ViewInjector injector, PublicationSelectionFragment fragment) {
    super();
    viewInjector = injector;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The clicked view is ignored; only the fragment is needed.
    this.fragment.intercept();
  }
}
