/*
 * Routes a debounced click on the credits dialog's privacy policy control to
 * CreditsDialogFragment.openPrivacyPolicy.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PrivacyPolicyClickListener extends DebouncingOnClickListener {
    final CreditsDialogFragment$$ViewInjector injector;

    final CreditsDialogFragment fragment;

    PrivacyPolicyClickListener(CreditsDialogFragment$$ViewInjector injector, CreditsDialogFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    /**
     * DebouncingOnClickListener calls doClick from onClick and drops repeat clicks that arrive
     * before it resets.
     */
    @Override
    public void doClick(View view) {
        fragment.openPrivacyPolicy();
    }
}
