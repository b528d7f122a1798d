/*
 * Buy-button callbacks for the table of contents. Only onRead and onDownload act, and each swaps
 * the image on the fragment's actionIconView. Price and purchase events are ignored.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.presentation.view.component.BuyButtonListener;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;

class TableOfContentsPriceListener implements BuyButtonListener {
  final TableOfContentsDialogFragment fragment;

  TableOfContentsPriceListener(TableOfContentsDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onPriceUpdated() {

  }

  @Override public void onPriceError() {

  }

  @Override public void onBuy(ProductPriceTextView buyButton) {

  }

  @Override public void onLogin(ProductPriceTextView buyButton) {

  }

  @Override public void onRead(ProductPriceTextView buyButton) {
    // setImageResource gives the view a new drawable, so a color filter that ActionIconColorBinder
    // set on the previous drawable does not carry over.
    fragment.actionIconView.setImageResource(R.drawable.visualizzatore);
  }

  @Override public void onDownload(ProductPriceTextView buyButton) {
    fragment.actionIconView.setImageResource(R.drawable.preview_download);
  }
}
