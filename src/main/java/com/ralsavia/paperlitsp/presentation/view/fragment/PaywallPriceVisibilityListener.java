/*
 * Buy-button listener that reveals the paywall fragment's single-issue purchase button once a
 * price has arrived. Every other callback does nothing.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import com.ralsavia.paperlitsp.presentation.view.component.BuyButtonListener;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;

class PaywallPriceVisibilityListener implements BuyButtonListener {
    final PaywallDialogFragment fragment;

    PaywallPriceVisibilityListener(PaywallDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPriceUpdated() {
        // The button is read from the fragment when the callback fires, so it must already be
        // bound by then.
        fragment.singleIssuePurchaseActionButtonView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPriceError() {
    }

    @Override
    public void onBuy(ProductPriceTextView view) {
    }

    @Override
    public void onLogin(ProductPriceTextView view) {
    }

    @Override
    public void onRead(ProductPriceTextView view) {
    }

    @Override
    public void onDownload(ProductPriceTextView view) {
    }
}
