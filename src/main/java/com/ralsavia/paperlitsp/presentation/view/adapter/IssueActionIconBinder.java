/*
 * Tints the holder's action icon from a value pushed to this BaseViewListener, reading the value's
 * text as a colour with Color.BLACK as the default and applying it with PorterDuff SRC_IN.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;
import com.ralsavia.reader.util.PPUtilities;

class IssueActionIconBinder extends BaseViewListener {

	final IssueListAdapterImpl$IssueViewHolder holder;

	IssueActionIconBinder(IssueListAdapterImpl$IssueViewHolder holder, View view) {
		super(view);
		this.holder = holder;
	}

	@Override
	public void onValue(Object value) {
		// value.toString() is called directly, so the pushed value must be non-null.
		int tint = PPUtilities.getColorWithDefault(value.toString(), Color.BLACK);
		// SRC_IN keeps the drawable's own alpha shape and replaces its colour with the tint, so
		// the icon outline stays the same.
		holder.actionIconImageView.getDrawable().setColorFilter(tint, PorterDuff.Mode.SRC_IN);
	}
}
