/*
 * Dialog cancel handler that finishes the held activity, so cancelling a dialog, for example with
 * the back key, also closes its screen.
 */
package com.ralsavia.reader.billing.samsung;

import android.app.Activity;
import android.content.DialogInterface;

class CancelFinishListener implements DialogInterface.OnCancelListener {
    
    final IapManager iapManager;
    final Activity activity;
    
    CancelFinishListener(IapManager iapManager, Activity activity) {
        this.iapManager = iapManager;
        this.activity = activity;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
