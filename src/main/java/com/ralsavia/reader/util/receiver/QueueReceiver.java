/*
 * One-shot broadcast receiver: on its first broadcast it unregisters itself through the sidebar
 * helper, then has the sidebar open the banner.
 */
package com.ralsavia.reader.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsavia.reader.util.navigation.sidebar.SidebarNavigationHelper;

public class QueueReceiver extends BroadcastReceiver {

    private SidebarNavigationHelper sidebar;

    public QueueReceiver(SidebarNavigationHelper sidebar) {
        this.sidebar = sidebar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.sidebar.unregisterReceiver(this);
        this.sidebar.openBanner();
    }
}
