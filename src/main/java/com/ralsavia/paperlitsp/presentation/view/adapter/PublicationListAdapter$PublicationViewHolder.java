/*
 * Holds one publication row and themes it once, at construction. The selection icon is tinted from
 * the accent color resource, and the border is bound to the accent background key. When is_phone
 * is false, the name text also gets the primary color 2 bindings. A PublicationColorBinder
 * listener is added under the accent key for the icon. release calls removeListeners for the icon,
 * the border and the name text, which are the views passed to the registry here.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralsavia.android.manchestercity.R;

public class PublicationListAdapter$PublicationViewHolder extends RecyclerView.ViewHolder {

		@InjectView(R.id.row_publication_name_text)
		TextView rowPublicationTextView;

		@InjectView(R.id.row_publication_name_selected)
		RelativeLayout rowPublicationTextSelected;

		@InjectView(R.id.row_publication_name_selected_border)
		View rowPublicationSelectedBorder;

		@InjectView(R.id.row_publication_name_selected_icon)
		ImageView rowPublicationSelectedIcon;

		final PublicationListAdapter adapter;

		Drawable selectedDrawable;

		public PublicationListAdapter$PublicationViewHolder(PublicationListAdapter adapter, View itemView) {
			super(itemView);
			this.adapter = adapter;
			ButterKnife.inject(this, itemView);
			// The icon's own drawable is kept in selectedDrawable and tinted in place with SRC_IN,
			// which keeps its shape and replaces its color.
			selectedDrawable = rowPublicationSelectedIcon.getDrawable();
			final Resources res = adapter.context.getResources();
			selectedDrawable.setColorFilter(res.getColor(R.color.accent_background_color_1), PorterDuff.Mode.SRC_IN);
			adapter.colorRegistry.bindBackgroundColor(R.string.key_accent_background_color_1, rowPublicationSelectedBorder);
			if (!adapter.context.getResources().getBoolean(R.bool.is_phone)) {
				adapter.colorRegistry.bindBackgroundColor(R.string.key_primary_background_color_2, rowPublicationTextView);
				adapter.colorRegistry.bindTextColor(R.string.key_primary_tint_color_2, rowPublicationTextView);
			}
			adapter.colorRegistry.addListener(R.string.key_accent_background_color_1, new PublicationColorBinder(this, rowPublicationSelectedIcon, adapter));
		}

		public void release() {
			adapter.colorRegistry.removeListeners(rowPublicationSelectedIcon);
			adapter.colorRegistry.removeListeners(rowPublicationSelectedBorder);
			adapter.colorRegistry.removeListeners(rowPublicationTextView);
		}
	}
