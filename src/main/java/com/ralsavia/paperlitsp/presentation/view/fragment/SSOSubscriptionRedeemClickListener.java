/*
 * Debounced click handler for the redeem button. Each click that passes the base class's filter
 * for rapid repeats calls onRedeemButtonPressed on the SSOSubscriptionFragment.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import butterknife.internal.DebouncingOnClickListener;

class SSOSubscriptionRedeemClickListener extends DebouncingOnClickListener {
  final SSOSubscriptionFragment$$ViewInjector injector;
  final SSOSubscriptionFragment fragment;

  SSOSubscriptionRedeemClickListener(SSOSubscriptionFragment$$ViewInjector injector, SSOSubscriptionFragment fragment) {
    this.injector = injector;
    this.fragment = fragment;
  }

  @Override
  public void doClick(android.view.View view) {
    fragment.onRedeemButtonPressed();
  }
}
