package com.ralsavia.paperlitsp.presentation.view.component;

/**
 * Told by a {@link ProductPriceTextView} when its store price arrives or fails, and which action
 * the availability status calls for.
 */
public interface BuyButtonListener {

    void onPriceUpdated();

    void onPriceError();

    void onBuy(ProductPriceTextView view);

    void onLogin(ProductPriceTextView view);

    void onRead(ProductPriceTextView view);

    void onDownload(ProductPriceTextView view);
}
