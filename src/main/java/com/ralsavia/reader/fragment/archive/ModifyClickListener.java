/*
 * Routes clicks on the modify button to toggleEditMode, switching the archive between browsing and
 * selection.
 */
package com.ralsavia.reader.fragment.archive;

import android.view.View;

class ModifyClickListener implements View.OnClickListener {

    final ArchiveFragment fragment;

    ModifyClickListener(ArchiveFragment self) {
        super();
        this.fragment = self;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleEditMode();
    }
}
