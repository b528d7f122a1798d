/*
 * Routes select-all clicks to the adapter's toggleSelectAll. The button text is recomputed from
 * the selection count before that toggle runs.
 */
package com.ralsavia.reader.fragment.archive;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {

    final ArchiveFragment fragment;

    SelectAllClickListener(ArchiveFragment self) {
        super();
        this.fragment = self;
    }

    @Override
    public void onClick(View v) {
        fragment.updateSelectAllText();

        fragment.adapter.toggleSelectAll();
    }
}
