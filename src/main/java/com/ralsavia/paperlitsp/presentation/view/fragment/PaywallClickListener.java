/*
 * Plain click listener, with no debouncing, that passes the clicked view itself to the paywall
 * fragment's onSubscriptionSelected.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

class PaywallClickListener implements View.OnClickListener {
    final PaywallDialogFragment fragment;

    PaywallClickListener(PaywallDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onSubscriptionSelected(view);
    }
}
