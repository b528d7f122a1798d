package com.ralsavia.paperlitsp.presentation.view.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Asks again for the price of the view's product when the store's transactions change, so a
 * purchase made elsewhere shows at once.
 */
class TransactionReceiver extends BroadcastReceiver {

    final ProductPriceTextView view;

    TransactionReceiver(ProductPriceTextView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        view.requestPrice(view.callback);
    }
}
