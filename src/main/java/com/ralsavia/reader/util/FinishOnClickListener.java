/*
 * Dialog click listener that finishes the given activity on any click, whatever dialog or button
 * fired it.
 */
package com.ralsavia.reader.util;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {

    final Activity activity;

    FinishOnClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        activity.finish();
    }
}
