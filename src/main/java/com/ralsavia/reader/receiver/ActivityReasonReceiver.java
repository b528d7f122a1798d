package com.ralsavia.reader.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralsavia.reader.activity.ReaderActivity;

public class ActivityReasonReceiver extends BroadcastReceiver {

    ReaderActivity activity;

    public ActivityReasonReceiver(ReaderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without "reason" are ignored. 0 asks for a login, 1 or 2 shows an issue
        // notification, and any other value does nothing.
        if (intent.hasExtra("reason")) {
            int reason = intent.getIntExtra("reason", -1);

            if (reason == 0) {
                activity.showLoginRequiredToast();
            } else if (reason == 1
                    || reason == 2) {
                activity.showIssueNotification(reason);
            }
        }
    }

}
