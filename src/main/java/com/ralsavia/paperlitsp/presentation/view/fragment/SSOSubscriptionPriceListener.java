package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import com.ralsavia.paperlitsp.presentation.view.component.BuyButtonListener;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;

/**
 * Buy-button callbacks for one price view. Only onPriceUpdated acts, making the view visible. onPriceError
 * does not hide it again, and the purchase and ownership events do nothing.
 */
class SSOSubscriptionPriceListener implements BuyButtonListener {
  final SSOSubscriptionFragment fragment;
  final ProductPriceTextView view;

  SSOSubscriptionPriceListener(SSOSubscriptionFragment fragment, ProductPriceTextView view) {
    this.fragment = fragment;
    this.view = view;
  }

  @Override public void onPriceUpdated() {
    view.setVisibility(View.VISIBLE);
  }

  @Override public void onPriceError() {

  }

  @Override public void onBuy(ProductPriceTextView buyButton) {

  }

  @Override public void onLogin(ProductPriceTextView buyButton) {

  }

  @Override public void onRead(ProductPriceTextView buyButton) {

  }

  @Override public void onDownload(ProductPriceTextView buyButton) {

  }
}
