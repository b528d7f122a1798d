/*
 * Live-config listener that applies one parsed color to two paywall views: the background of the
 * price view and the text of the title. Both views therefore always follow the same configured
 * value.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;
import android.widget.TextView;

import com.ralsavia.paperlitsp.liveconfig.BaseViewListener;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;
import com.ralsavia.reader.util.PPUtilities;

class PaywallBackgroundHolder extends BaseViewListener {
    final PaywallDialogFragment fragment;
    final ProductPriceTextView priceView;
    final TextView titleView;

    PaywallBackgroundHolder(PaywallDialogFragment fragment, View v, ProductPriceTextView view, TextView textView) {
        super(v);
        this.fragment = fragment;
        this.priceView = view;
        this.titleView = textView;
    }

    @Override
    public void onValue(Object value) {
        // toString is called on the value, so the value must not be null. The second argument is
        // the default handed to the color parser.
        int backgroundColor = PPUtilities.getColorWithDefault(value.toString(), -16777216);
        priceView.setBackgroundColor(backgroundColor);
        titleView.setTextColor(backgroundColor);
    }
}
