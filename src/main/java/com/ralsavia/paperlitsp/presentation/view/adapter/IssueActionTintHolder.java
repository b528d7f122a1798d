/*
 * Recolours the holder's action icon whenever this BaseViewListener receives a value: the value's
 * text goes to PPUtilities.getColorWithDefault with Color.BLACK as the default, and the result is
 * applied to the icon drawable with PorterDuff SRC_IN.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;
import com.ralsavia.reader.util.PPUtilities;

class IssueActionTintHolder extends BaseViewListener {
        final IssueListAdapterImpl$IssueViewHolder holder;
        final IssueListAdapterImpl adapter;

        IssueActionTintHolder(IssueListAdapterImpl$IssueViewHolder holder, View view, IssueListAdapterImpl adapter) {
            super(view);
            this.holder = holder;
            this.adapter = adapter;
        }

        @Override
        public void onValue(Object value) {
            int tint = PPUtilities.getColorWithDefault(value.toString(), Color.BLACK);
            // getDrawable() must return a drawable at this point, so the icon image has to be set
            // before a value arrives.
            holder.actionIconImageView.getDrawable().setColorFilter(tint, PorterDuff.Mode.SRC_IN);
        }
    }
