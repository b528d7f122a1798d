package com.ralsavia.reader.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.ralsavia.reader.util.navigation.sidebar.SidebarNavigationHelper;

/**
 * One-shot receiver for the splash timeout: unregisters at once, then one second later lets the
 * sidebar remove a splash that still covers the home.
 */
public class DelayedUnregisterReceiver extends BroadcastReceiver {

    SidebarNavigationHelper sidebar;

    public DelayedUnregisterReceiver(SidebarNavigationHelper sidebar) {
        this.sidebar = sidebar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        sidebar.unregisterReceiver(this);
        // The Handler is bound to the looper of the thread running onReceive; the delay is 1000
        // ms.
        new Handler().postDelayed(new DelayedUnregisterTask(this), 1000);
    }
}
