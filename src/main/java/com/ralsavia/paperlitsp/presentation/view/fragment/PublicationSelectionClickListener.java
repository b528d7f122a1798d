/*
 * Debounced click handler for the publication selection button. Each click that passes the base
 * class's filter for rapid repeats calls openPublicationSelectionView on the
 * TabbedContainerFragment.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import butterknife.internal.DebouncingOnClickListener;

class PublicationSelectionClickListener extends DebouncingOnClickListener {
  final TabbedContainerFragment$$ViewInjector injector;
  final TabbedContainerFragment fragment;

  PublicationSelectionClickListener(TabbedContainerFragment$$ViewInjector injector, TabbedContainerFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override
  public void doClick(android.view.View view) {
    fragment.openPublicationSelectionView();
  }
}
