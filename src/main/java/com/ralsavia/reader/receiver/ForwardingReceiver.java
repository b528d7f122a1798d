package com.ralsavia.reader.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ForwardingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Passes every broadcast unchanged to Adobe Analytics as an install referrer.
        com.adobe.mobile.Analytics.processReferrer(context, intent);
    }
}
