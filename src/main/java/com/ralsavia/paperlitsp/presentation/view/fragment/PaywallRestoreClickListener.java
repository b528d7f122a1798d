/*
 * Butter Knife debounced click handler that sends a tap to the paywall fragment's
 * onRestoreSelected. It ignores which view was clicked, and the injector reference is only stored.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PaywallRestoreClickListener extends DebouncingOnClickListener {
    final PaywallDialogFragment$$ViewInjector injector;
    final PaywallDialogFragment fragment;

    PaywallRestoreClickListener(PaywallDialogFragment$$ViewInjector injector, PaywallDialogFragment target) {
        this.injector = injector;
        this.fragment = target;
    }

    @Override
    public void doClick(View view) {
        fragment.onRestoreSelected();
    }
}
