/*
 * Runs after the archive has removed the selected issues. It drops each one from the fragment's
 * list and adapter, resets the screen when none remain, dismisses the wait dialog and marks the
 * presenter ready.
 */
package com.ralsavia.reader.fragment.archive;

import com.ralsavia.reader.config.PublicationInfo;
import com.ralsavia.reader.util.Callback;

import java.util.ArrayList;

class DeleteCompleteCallback implements Callback {

    final ArchiveFragment fragment;
    final ArrayList list;

    DeleteCompleteCallback(ArchiveFragment self, ArrayList list) {
        super();
        this.fragment = self;
        this.list = list;
    }

    @Override
    public void onComplete() {
        for (Object item : list) {
            PublicationInfo issue = (PublicationInfo) item;
            // Each index is looked up after the earlier removals, so positions in the list and the
            // adapter stay aligned.
            int position = fragment.issues.indexOf(issue);
            fragment.issues.remove(position);
            fragment.adapter.removeItem(position);
        }
        if (fragment.issues.size() == 0) {
            // An empty list becomes null so refreshList shows the no-issue text.
            fragment.issues = null;
            fragment.adapter.resetItems();
            fragment.refreshList();
        }
        fragment.deleteButton.setEnabled(false);
        fragment.deleteButton.setImageDrawable(fragment.trashIconOff);
        fragment.dismissWaitDialog();
        fragment.presenter.setReady(true);
    }
}
