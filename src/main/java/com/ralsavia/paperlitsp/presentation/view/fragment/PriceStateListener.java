/*
 * Buy-button listener that keeps the issue details screen's price label and main button in step
 * with the purchase state. Each callback sets the button's label to buy, login, read or download.
 * A price update shows the price label, while a price error and the read and download states clear
 * it and hide it.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.presentation.view.component.BuyButtonListener;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;

class PriceStateListener implements BuyButtonListener {
    final IssueDetailsFragment fragment;

    PriceStateListener(IssueDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPriceUpdated() {
        showPrice();
        fragment.readButtonView.setText(R.string.buy);
    }

    @Override
    public void onPriceError() {
        hidePrice();
        fragment.readButtonView.setText(R.string.buy);
    }

    @Override
    public void onBuy(ProductPriceTextView view) {
        // The buy and login states leave the price label's text and visibility as they were.
        fragment.readButtonView.setText(R.string.buy);
    }

    @Override
    public void onLogin(ProductPriceTextView view) {
        fragment.readButtonView.setText(R.string.login);
    }

    @Override
    public void onRead(ProductPriceTextView view) {
        hidePrice();
        fragment.readButtonView.setText(R.string.read);
    }

    @Override
    public void onDownload(ProductPriceTextView view) {
        // hide the price if the state is Download
        hidePrice();
        fragment.readButtonView.setText(R.string.download);
    }

    private void hidePrice() {
        // Clearing the text as well as hiding the label means a later showPrice reveals an empty
        // label rather than an old price until new text is set.
        fragment.issuePriceTextView.setText("");
        // INVISIBLE keeps the label's space in the layout, unlike GONE, so the surrounding views
        // do not shift.
        fragment.issuePriceTextView.setVisibility(View.INVISIBLE);
    }

    private void showPrice() {
        fragment.issuePriceTextView.setVisibility(View.VISIBLE);
    }
}
