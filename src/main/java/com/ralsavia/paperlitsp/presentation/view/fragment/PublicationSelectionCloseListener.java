/*
 * Debounced click handler that closes the PublicationSelectionFragment; ButterKnife's
 * DebouncingOnClickListener drops extra clicks that arrive before it re-enables itself.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PublicationSelectionCloseListener extends DebouncingOnClickListener {
  final PublicationSelectionFragment$$ViewInjector viewInjector;
  final PublicationSelectionFragment fragment;

  PublicationSelectionCloseListener(PublicationSelectionFragment$$ViewInjector injector, PublicationSelectionFragment fragment) {
    super();
    viewInjector = injector;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Only fragment.close runs; the view argument is ignored.
    this.fragment.close();
  }
}
