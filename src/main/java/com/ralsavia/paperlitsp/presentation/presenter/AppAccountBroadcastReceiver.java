/*
 * Broadcast receiver that ignores the intent's contents and, on every delivery, asks its
 * AppAccountReceiverController to reload accounts.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AppAccountBroadcastReceiver extends BroadcastReceiver {
    final AppAccountReceiverController controller;

    AppAccountBroadcastReceiver(AppAccountReceiverController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.controller.reloadAccounts();
    }
}
