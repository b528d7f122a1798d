/*
 * Buy-button listener for a paywall price view that acts only on a price update, by making that
 * view visible. The error, buy, login, read and download callbacks do nothing, so this listener
 * never hides the view again.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import com.ralsavia.paperlitsp.presentation.view.component.BuyButtonListener;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;

class PaywallPriceListener implements BuyButtonListener {
    final PaywallDialogFragment fragment;
    final ProductPriceTextView priceView;

    PaywallPriceListener(PaywallDialogFragment fragment, ProductPriceTextView view) {
        this.fragment = fragment;
        this.priceView = view;
    }

    @Override
    public void onPriceUpdated() {
        // The view is revealed only after a price has arrived, and a price error leaves it at
        // whatever visibility it already had.
        priceView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPriceError() {
    }

    @Override
    public void onBuy(ProductPriceTextView productPriceTextView) {
    }

    @Override
    public void onLogin(ProductPriceTextView productPriceTextView) {
    }

    @Override
    public void onRead(ProductPriceTextView productPriceTextView) {
    }

    @Override
    public void onDownload(ProductPriceTextView productPriceTextView) {
    }
}
