/*
 * Runnable that binds the owner fragment's selected template to the given view through its tab
 * layout helper and theme manager. The owner's fields are read when run executes, not when the
 * binder is built.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

class DeferredViewBinder implements Runnable {
    final ArchiveIssueSelectionFragment owner;
    final View view;

    DeferredViewBinder(ArchiveIssueSelectionFragment archiveIssueSelectionFragment, View v) {
        owner = archiveIssueSelectionFragment;
        view = v;
    }

    @Override
    public void run() {
        owner.tabLayoutHelper
                .bindView(owner.selectedTemplate, view, owner.themeManager);
    }
}
