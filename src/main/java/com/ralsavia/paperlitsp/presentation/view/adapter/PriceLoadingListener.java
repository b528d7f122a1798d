/*
 * Reacts to the states of an issue row's ProductPriceTextView. On buy it shows the cart icon and
 * recomputes offset and colour values from the adapter's style helper. On login, read or download
 * it hides the price when the style helper reports the current display mode as locked. On read and
 * download it also shows the viewer or download icon. Only a price update makes the price visible
 * again, and a price error changes nothing.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.view.View;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;
import com.ralsavia.paperlitsp.presentation.view.component.BuyButtonListener;

class PriceLoadingListener implements BuyButtonListener {
		final IssueListAdapterImpl$IssueViewHolder holder;
		private int offsetValue;
		private int displayColor;
		private int altOffsetValue;
		private int altDisplayColor;

		public PriceLoadingListener(IssueListAdapterImpl$IssueViewHolder holder, int offsetValue, int displayColor, int altOffsetValue, int altDisplayColor) {
			this.holder = holder;
			this.offsetValue = offsetValue;
			this.displayColor = displayColor;
			this.altOffsetValue = altOffsetValue;
			this.altDisplayColor = altDisplayColor;
		}

		@Override
		public void onPriceUpdated() {
			// Only onPriceUpdated makes the price visible again.
			showElementPrice();
		}

		@Override
		public void onPriceError() {
		}

		@Override
		public void onBuy(ProductPriceTextView view) {
			// The icon view may be null for a row, so the icon is only swapped when it exists.
			if (holder.actionIconImageView != null) {
				holder.actionIconImageView.setImageResource(R.drawable.cart);
			}

			// Both the primary and the alternate pair are computed from the same display mode,
			// colour registry, context and view.
			offsetValue = holder.adapter.styleHelper.getOffsetValue(holder.adapter.displayMode);
			displayColor = holder.adapter.styleHelper.resolveDisplayColor(holder.adapter.displayMode, holder.adapter.colorRegistry, holder.adapter.context, view);

			altOffsetValue = holder.adapter.styleHelper.getOffsetValue(holder.adapter.displayMode);
			altDisplayColor = holder.adapter.styleHelper.resolveDisplayColor(holder.adapter.displayMode, holder.adapter.colorRegistry, holder.adapter.context, view);
		}

		@Override
		public void onLogin(ProductPriceTextView view) {
			hideElementPrice();
		}

		@Override
		public void onRead(ProductPriceTextView view) {

			hideElementPrice();

			if (holder.actionIconImageView != null) {
				holder.actionIconImageView.setImageResource(R.drawable.visualizzatore);
			}
		}

		@Override
		public void onDownload(ProductPriceTextView view) {

			hideElementPrice();

			if (holder.actionIconImageView != null) {
				holder.actionIconImageView.setImageResource(R.drawable.preview_download);
			}
		}

		private void hideElementPrice() {
			// Nothing is hidden unless the style helper reports the display mode as locked.
			if (holder.adapter.styleHelper.isLocked(holder.adapter.displayMode)) {
				holder.elementPriceTextView.setText("");
				// INVISIBLE keeps the text view's space in the layout, so the row does not shift
				// when the price disappears.
				holder.elementPriceTextView.setVisibility(View.INVISIBLE);
			}
		}

		private void showElementPrice() {
			// Only visibility is restored; text cleared by hideElementPrice comes back only if the
			// price view writes it again.
			holder.elementPriceTextView.setVisibility(View.VISIBLE);
		}
	}
