/*
 * Click handler for the modify button, which switches the PreferencesFragment between normal mode
 * and edit (selection) mode.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final PreferencesFragment fragment;

    EditClickListener(PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleEditMode();
    }
}
