package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import com.ralsavia.paperlitsp.presentation.view.component.BuyButtonListener;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;

/**
 * Buy-button callbacks for one price view. Only onVisible acts, making the view visible. onHidden
 * does not hide it again, and the purchase and ownership events do nothing.
 */
class SSOSubscriptionPriceListener implements BuyButtonListener {
  final SSOSubscriptionFragment fragment;
  final ProductPriceTextView view;

  SSOSubscriptionPriceListener(SSOSubscriptionFragment fragment, ProductPriceTextView view) {
    this.fragment = fragment;
    this.view = view;
  }

  @Override public void onVisible() {
    view.setVisibility(View.VISIBLE);
  }

  @Override public void onHidden() {

  }

  @Override public void onPurchaseStarted(ProductPriceTextView buyButton) {

  }

  @Override public void onPurchaseFinished(ProductPriceTextView buyButton) {

  }

  @Override public void onOwned(ProductPriceTextView buyButton) {

  }

  @Override public void onNotOwned(ProductPriceTextView buyButton) {

  }
}
