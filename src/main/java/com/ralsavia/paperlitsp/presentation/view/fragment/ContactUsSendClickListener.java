/*
 * Routes a debounced click on the contact form's send control to ContactUsDialogFragment.sendForm.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ContactUsSendClickListener extends DebouncingOnClickListener {
    final ContactUsDialogFragment$$ViewInjector injector;

    final ContactUsDialogFragment fragment;

    ContactUsSendClickListener(ContactUsDialogFragment$$ViewInjector injector, ContactUsDialogFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    /**
     * DebouncingOnClickListener calls doClick from onClick and drops repeat taps that arrive
     * before it resets.
     */
    @Override
    public void doClick(View view) {
        fragment.sendForm();
    }
}
