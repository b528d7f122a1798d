/*
 * Broadcast receiver that opens the details fragment's table of contents only when the style
 * helper reports the fragment's selected template as selectable. Otherwise the broadcast is
 * ignored.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TableOfContentsReceiver extends BroadcastReceiver {
    final IssueDetailsFragment fragment;

    TableOfContentsReceiver(IssueDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.styleHelper.isSelectable(fragment.getSelectedTemplate())) {
            fragment.openTableOfContents();
        }
    }
}
