/*
 * Updates the table-of-contents action icon from buy-button state callbacks, reacting only to the
 * download and read states.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.presentation.view.component.BuyButtonListener;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;

class SPTableOfContentsProductPriceListener implements BuyButtonListener {
  final SPTableOfContentsDialogFragment fragment;

  SPTableOfContentsProductPriceListener(SPTableOfContentsDialogFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The price, login and buy callbacks leave the icon as it was last set.
   */
  @Override
  public void onPriceError() {
  }

  @Override
  public void onPriceUpdated() {
  }

  @Override
  public void onDownload(ProductPriceTextView view) {
    this.fragment.actionIconView.setImageResource(R.drawable.preview_download);
  }

  @Override
  public void onLogin(ProductPriceTextView view) {
  }

  @Override
  public void onBuy(ProductPriceTextView view) {
  }

  @Override
  public void onRead(ProductPriceTextView view) {
    // Read state swaps in the reader icon; the two callbacks overwrite each other, so the latest
    // state wins.
    this.fragment.actionIconView.setImageResource(R.drawable.visualizzatore);
  }
}
