/*
 * Butter Knife click handler that sends a tap on its view to the paywall fragment's single-issue
 * purchase handler. Because it extends DebouncingOnClickListener, rapid repeat taps are filtered
 * before doClick runs, and the clicked view is ignored.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PaywallBuyClickListener extends DebouncingOnClickListener {
    final PaywallDialogFragment$$ViewInjector injector;
    final PaywallDialogFragment fragment;

    PaywallBuyClickListener(PaywallDialogFragment$$ViewInjector injector, PaywallDialogFragment target) {
        this.injector = injector;
        this.fragment = target;
    }

    @Override
    public void doClick(View view) {
        fragment.onSingleIssuePurchaseSelected();
    }
}
