package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.presentation.view.component.BuyButtonListener;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;

/**
 * Switches actionIconView by ownership: visualizzatore when owned, preview_download when not. All
 * other buy-button events do nothing.
 */
class TableOfContentsPriceListener implements BuyButtonListener {
  final TableOfContentsDialogFragment fragment;

  TableOfContentsPriceListener(TableOfContentsDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onVisible() {

  }

  @Override public void onHidden() {

  }

  @Override public void onPurchaseStarted(ProductPriceTextView buyButton) {

  }

  @Override public void onPurchaseFinished(ProductPriceTextView buyButton) {

  }

  @Override public void onOwned(ProductPriceTextView buyButton) {
    fragment.actionIconView.setImageResource(R.drawable.visualizzatore);
  }

  @Override public void onNotOwned(ProductPriceTextView buyButton) {
    fragment.actionIconView.setImageResource(R.drawable.preview_download);
  }
}
