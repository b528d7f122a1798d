/*
 * Select-all handler that toggles the adapter's selection of every item, then updates the button
 * label.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
    final PreferencesFragment fragment;

    SelectAllClickListener(PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Requires the adapter to exist, since it is used without a null check.
        fragment.adapter.toggleSelectAll();
        fragment.updateSelectAllText();
    }
}
