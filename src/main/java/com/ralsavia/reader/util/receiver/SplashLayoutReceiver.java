/*
 * Removes the sidebar's splash layout once it is found in the drawer layout and attached to a
 * parent, and only then unregisters itself. Broadcasts that arrive while the splash is absent or
 * detached leave the receiver registered for the next one.
 */
package com.ralsavia.reader.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.util.navigation.sidebar.SidebarNavigationHelper;

public class SplashLayoutReceiver extends BroadcastReceiver {

    private SidebarNavigationHelper sidebar;

    public SplashLayoutReceiver(SidebarNavigationHelper sidebar) {
        this.sidebar = sidebar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        FrameLayout splashLayout = (FrameLayout) sidebar.getDrawerLayout().findViewById(ViewIds.home_sidebar_splash_layout);
        if (splashLayout != null && splashLayout.getParent() != null) {
            this.sidebar.unregisterReceiver(this);
            this.sidebar.removeSplash(splashLayout);
        }
    }
}
