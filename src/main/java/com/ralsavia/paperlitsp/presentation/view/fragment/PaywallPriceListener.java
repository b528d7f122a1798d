package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import com.ralsavia.paperlitsp.presentation.view.component.BuyButtonListener;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;

/**
 * Shows the given price view once its price is available. The other states are ignored.
 */
class PaywallPriceListener implements BuyButtonListener {
    final PaywallDialogFragment fragment;
    final ProductPriceTextView priceView;

    PaywallPriceListener(PaywallDialogFragment fragment, ProductPriceTextView view) {
        this.fragment = fragment;
        this.priceView = view;
    }

    @Override
    public void onPriceVisible() {
        priceView.setVisibility(View.VISIBLE);
    }

    /**
     * Nothing here hides the view again, so it stays visible after the first price.
     */
    @Override
    public void onPriceHidden() {
    }

    @Override
    public void onBuyState(ProductPriceTextView productPriceTextView) {
    }

    @Override
    public void onLoginState(ProductPriceTextView productPriceTextView) {
    }

    @Override
    public void onReadState(ProductPriceTextView productPriceTextView) {
    }

    @Override
    public void onDownloadState(ProductPriceTextView productPriceTextView) {
    }
}
