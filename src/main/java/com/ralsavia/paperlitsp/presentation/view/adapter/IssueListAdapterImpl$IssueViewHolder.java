/*
 * Holds one issue row: the views injected from the row layout, plus the issue's codes and detail
 * strings, and it reacts to clicks and selection. The adapter constructs it, which injects the
 * views and registers several of them with the adapter's color registry. bind and bindPrice then
 * load each position's data, and releaseViews removes the registry listeners when the adapter is
 * released. startIssueAction and showTableOfContents read the values stored by the last bind call,
 * so bind must run before either is used. Layout-dependent styling goes through the adapter's
 * style helper, keyed by its display mode.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.presentation.view.component.CachedApiUrlImageView;
import com.ralsavia.paperlitsp.presentation.view.component.ProductActionButton;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;
import com.ralsavia.paperlitsp.presentation.view.fragment.SPTableOfContentsDialogFragment;

public class IssueListAdapterImpl$IssueViewHolder
		extends
			RecyclerView.ViewHolder {

		/**
		 * Shared adapter that supplies the context, color registry, style helper, display mode,
		 * column count and presenter; it is set once here.
		 */
		final IssueListAdapterImpl adapter;

		/**
		 * This and the other private value fields hold what the last bind call passed in, and are
		 * read when the table of contents opens or the issue action starts.
		 */
		private String tocTitle;

		private int availabilityStatus;

		private String elementCode;

		private String issueCode;

		private Uri coverUri;

		@InjectView(R.id.issue_list_element_cover_image)
		CachedApiUrlImageView coverImageView;

		@InjectView(R.id.issue_list_element_action_icon)
		@Optional
		ImageView actionIconImageView;

		@InjectView(R.id.issue_list_element_publication_name)
		@Optional
		TextView publicationNameTextView;

		@InjectView(R.id.issue_list_element_description)
		@Optional
		TextView elementDescriptionTextView;

		@InjectView(R.id.issue_list_element_background)
		@Optional
		View elementBackground;

		@InjectView(R.id.issue_list_element_detail_background)
		@Optional
		View elementDetailBackground;

		@InjectView(R.id.issue_list_selected_item_highlight)
		@Optional
		View elementSelectedHighlight;

		@InjectView(R.id.issue_list_element_name)
		TextView elementNameTextView;

		@InjectView(R.id.issue_list_element_price)
		ProductPriceTextView elementPriceTextView;

		@InjectView(R.id.issue_list_element_info_box)
		@Optional
		LinearLayout elementInfoBox;

		@InjectView(R.id.issue_list_action_button)
		@Optional
		ProductActionButton actionButton;

		private String detailSubtitle;

		private String detailTitle;

		private String detailDate;

		private int productId;

		private String detailExtra;

		/**
		 * Injection must come first, because every later step reads the injected fields. After it
		 * the required views are non-null, while the optional ones are handed to the style helper
		 * as they are, even when null.
		 */
		public IssueListAdapterImpl$IssueViewHolder(IssueListAdapterImpl adapter,
			View itemView) {
			super(itemView);
			this.adapter = adapter;
			ButterKnife.inject(this, itemView);
			Resources res = adapter.context.getResources();
			adapter.colorRegistry.bindBackgroundColor(R.string.key_accent_background_color_1,
				elementPriceTextView);
			adapter.colorRegistry.bindTextColor(R.string.key_accent_tint_color_1,
				elementPriceTextView);
			adapter.styleHelper.applyStatusStyle(adapter.displayMode,
				res,
				adapter.colorRegistry,
				elementNameTextView,
				elementInfoBox,
				elementDescriptionTextView,
				publicationNameTextView,
				elementDetailBackground);
			adapter.styleHelper.bindDescription(adapter.displayMode, elementBackground, adapter.colorRegistry, itemView.getContext());
			// The icon is tinted once from the resource color, and a listener is registered under
			// the matching theme key; bindPrice and releaseViews later call removeListeners for
			// this icon view.
			if (actionIconImageView != null) {
				Drawable icon = actionIconImageView.getDrawable();
				icon.setColorFilter(res.getColor(R.color.primary_background_color_3),
					PorterDuff.Mode.SRC_IN);
				adapter.colorRegistry.addListener(R.string.key_primary_background_color_3,
					new IssueActionTintHolder(this, actionIconImageView, adapter));
			}
			adapter.styleHelper.bindActionButton(adapter.displayMode, actionButton, adapter.colorRegistry, adapter.context);
			// The cover becomes clickable only in display modes the style helper reports as
			// selectable.
			if (adapter.styleHelper.isSelectable(adapter.displayMode)) {
				coverImageView.setOnClickListener(new IssueHolderClickListener(this,
					adapter));
			}
		}

		/**
		 * Calls removeListeners for each of the eleven injected views, including optional ones
		 * that may be null.
		 */
		public void releaseViews() {
			adapter.colorRegistry.removeListeners(elementPriceTextView);
			adapter.colorRegistry.removeListeners(actionIconImageView);
			adapter.colorRegistry.removeListeners(elementNameTextView);
			adapter.colorRegistry.removeListeners(publicationNameTextView);
			adapter.colorRegistry.removeListeners(elementInfoBox);
			adapter.colorRegistry.removeListeners(elementDescriptionTextView);
			adapter.colorRegistry.removeListeners(elementBackground);
			adapter.colorRegistry.removeListeners(elementDetailBackground);
			adapter.colorRegistry.removeListeners(elementSelectedHighlight);
			adapter.colorRegistry.removeListeners(actionButton);
		}

		/**
		 * Only stores the values; the text views are filled by the adapter. availabilityStatus is
		 * also passed to the action button when the layout has one.
		 */
		public void bind(String tocTitle,
			int availabilityStatus,
			String elementCode,
			String issueCode,
			String detailTitle,
			Uri coverUri,
			String detailSubtitle,
			String detailDate,
			int productId,
			String detailExtra) {
			this.tocTitle = tocTitle;
			this.availabilityStatus = availabilityStatus;
			this.elementCode = elementCode;
			this.coverUri = coverUri;
			this.detailSubtitle = detailSubtitle;
			this.detailTitle = detailTitle;
			this.detailDate = detailDate;
			this.productId = productId;
			this.detailExtra = detailExtra;
			this.issueCode = issueCode;
			if (actionButton != null) {
				this.actionButton.setAvailabilityStatus(availabilityStatus);
			}
		}

		/**
		 * The price text is cleared before configure runs, so a recycled row does not keep the
		 * previous issue's price. The adapter's columnCount is passed as configure's last
		 * argument.
		 */
		public void bindPrice(int availabilityStatus,
			int productId,
			String detailExtra,
			String elementCode,
			String issueCode) {
			elementPriceTextView.setText("");
			PriceLoadingListener listener = new PriceLoadingListener(this,
				R.string.key_primary_background_color_2,
				R.string.key_primary_tint_color_2,
				R.color.primary_background_color_2,
				R.color.primary_tint_color_2);
			elementPriceTextView.configure(detailExtra,
				productId,
				elementCode,
				issueCode,
				availabilityStatus,
				listener,
				adapter.columnCount);
			Resources res = adapter.context.getResources();
			// On every bind the icon is re-tinted, and its listeners are cleared through
			// removeListeners before a new IssueActionIconBinder is registered under the same key.
			if (actionIconImageView != null) {
				Drawable icon = actionIconImageView.getDrawable();
				icon.setColorFilter(res.getColor(R.color.primary_background_color_3),
					PorterDuff.Mode.SRC_IN);
				adapter.colorRegistry.removeListeners(actionIconImageView);
				adapter.colorRegistry.addListener(R.string.key_primary_background_color_3,
					new IssueActionIconBinder(this, actionIconImageView));
			}
		}
		
		/**
		 * Does nothing in expanded display modes. Selecting tints a fresh highlight drawable with
		 * the color resource that styleHelper.getMaxValue returns for the display mode, and sets
		 * it as the background. Deselecting clears the background and removes the highlight's
		 * registry listeners.
		 */
		public void setSelected(boolean selected) {
			if (!adapter.styleHelper.isExpanded(adapter.displayMode)) {
				if (selected) {
					Resources res = elementSelectedHighlight.getResources();
					Drawable normalStateDrawable = res.getDrawable(R.drawable.issue_list_selected_item_highlight);
					normalStateDrawable.setColorFilter(res.getColor(adapter.styleHelper.getMaxValue(adapter.displayMode)),
						PorterDuff.Mode.SRC_IN);
					elementSelectedHighlight.setBackgroundDrawable(normalStateDrawable);
				} else {
					elementSelectedHighlight.setBackgroundDrawable(null);
					adapter.colorRegistry.removeListeners(elementSelectedHighlight);
				}
			}
		}

		/**
		 * Needs a non-empty tocTitle and, past that check, a non-null coverUri from bind. The
		 * dialog receives the stored state and is shown only when the adapter's context is a
		 * FragmentActivity; otherwise it is built and dropped.
		 */
		public void showTableOfContents() {
			if (tocTitle == null || tocTitle.length() == 0) {
				return;
			}
			SPTableOfContentsDialogFragment tocFragment = new SPTableOfContentsDialogFragment();
			tocFragment.updateState(true,
				tocTitle,
				coverUri.toString(),
				availabilityStatus,
				issueCode,
				detailSubtitle,
				elementCode,
				detailTitle,
				detailDate,
				productId,
				detailExtra);
			if (adapter.context instanceof FragmentActivity) {
				tocFragment.show(((FragmentActivity) adapter.context).getSupportFragmentManager(),
					"PPNativeHomeActivity.tocFragment");
			}
		}

		/**
		 * Called by the injector's debounced listener on the action button; passes the codes
		 * stored by bind to the presenter's access check.
		 */
		@OnClick(R.id.issue_list_action_button)
		@Optional
		public void startIssueAction() {
			adapter.actionHandler.checkIssueAccess(elementCode, issueCode);
		}
	}
