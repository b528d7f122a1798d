/*
 * Answers the delete confirmation dialog. A positive answer deletes the selected bookmarks through
 * the fragment, while a negative answer leaves everything unchanged.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.reader.fragment.dialog.DialogActionListener;

class DeleteConfirmListener implements DialogActionListener {
    final PreferencesFragment fragment;

    DeleteConfirmListener(PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive() {
        fragment.deleteSelected();
    }

    @Override
    public void onNegative() {
        // Do nothing
    }
}
