/*
 * Sends delete-button clicks to the fragment's confirmDelete, which asks for confirmation before
 * anything is removed.
 */
package com.ralsavia.reader.fragment.archive;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final ArchiveFragment fragment;

    DeleteClickListener(ArchiveFragment self) {
        super();
        this.fragment = self;
    }

    @Override
    public void onClick(View view) {
        fragment.confirmDelete();
    }
}
