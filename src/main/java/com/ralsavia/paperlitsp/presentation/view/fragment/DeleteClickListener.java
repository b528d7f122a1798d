/*
 * Click handler for the delete button, which asks the PreferencesFragment to confirm deleting the
 * selected bookmarks.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final PreferencesFragment fragment;

    DeleteClickListener(PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.confirmDelete();
    }
}
