/*
 * Makes NewsstandController re-run panel selection for its current fragment when an internal page
 * change is broadcast with a calling time newer than the last one handled.
 */
package com.ralsavia.reader.util.navigation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InternalPageReceiver extends BroadcastReceiver {

    final NewsstandController controller;

    InternalPageReceiver(NewsstandController newsstandController) {
        this.controller = newsstandController;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing extra reads as 1, so it passes only while lastCallingTime is still 0.
        if (intent.getLongExtra("bc_calling_time", 1) > controller.lastCallingTime) {
            controller.onPanelSelected(controller.currentFragment());
            controller.lastCallingTime = intent.getLongExtra("bc_calling_time", 1);
        }
    }
}
