/*
 * Handles the answer to the delete confirmation: yes starts deleteSelected on the fragment, and no
 * leaves the list and selection as they are.
 */
package com.ralsavia.reader.fragment.archive;

import com.ralsavia.reader.fragment.dialog.DialogActionListener;

class DeleteDialogCallback implements DialogActionListener {

    final ArchiveFragment fragment;

    DeleteDialogCallback(ArchiveFragment self) {
        super();
        this.fragment = self;
    }

    @Override
    public void onPositive() {
        fragment.deleteSelected();
    }

    @Override
    public void onNegative() {
        //Nothing to do
    }
}
