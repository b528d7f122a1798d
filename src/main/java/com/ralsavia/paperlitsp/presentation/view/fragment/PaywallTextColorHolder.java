/*
 * Live-config listener that sets the price view's text color from each incoming value. The view
 * passed to the superclass is kept separately from the price view this listener recolors.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;
import com.ralsavia.reader.util.PPUtilities;

class PaywallTextColorHolder extends BaseViewListener {
    final PaywallDialogFragment fragment;
    final ProductPriceTextView priceView;

    PaywallTextColorHolder(PaywallDialogFragment fragment, View v, ProductPriceTextView view) {
        super(v);
        this.fragment = fragment;
        this.priceView = view;
    }

    @Override
    public void onValue(Object value) {
        // toString is called on the value, so the value must not be null. The second argument is
        // the default handed to the color parser.
        int textColor = PPUtilities.getColorWithDefault(value.toString(), -16777216);
        priceView.setTextColor(textColor);
    }
}
