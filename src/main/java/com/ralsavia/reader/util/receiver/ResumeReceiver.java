/*
 * One-shot receiver that unregisters itself on the first broadcast. It opens the tour help and
 * marks the splash finished only when the sidebar reports no pending arguments and the tour has at
 * least one page.
 */
package com.ralsavia.reader.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsavia.reader.activity.tourhelp.TourHelpActivity;
import com.ralsavia.reader.util.navigation.sidebar.SidebarNavigationHelper;

public class ResumeReceiver extends BroadcastReceiver {

    private SidebarNavigationHelper sidebar;

    public ResumeReceiver(SidebarNavigationHelper sidebar) {
        this.sidebar = sidebar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.sidebar.unregisterReceiver(this);

        // When trackPendingArgs returns true, nothing more happens here.
        if (!this.sidebar.trackPendingArgs()) {
            // With zero tour pages, this receiver neither opens the tour nor marks the splash
            // finished.
            if (TourHelpActivity.countPages() > 0) {
                this.sidebar.openTourHelp();
                this.sidebar.setSplashFinished(true);
            }
        }
    }
}
