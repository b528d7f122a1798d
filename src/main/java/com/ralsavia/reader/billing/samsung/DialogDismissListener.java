/*
 * Dialog button handler that runs an optional callback, dismisses the dialog and then, if asked at
 * construction, finishes the held activity.
 */
package com.ralsavia.reader.billing.samsung;

import android.app.Activity;
import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    
    final IapManager iapManager;
    final Runnable onDismiss;
    final boolean finishOnDismiss;
    final Activity activity;
    
    DialogDismissListener(IapManager iapManager, Runnable onDismiss,
            boolean finishOnDismiss, Activity activity) {
        this.iapManager = iapManager;
        this.onDismiss = onDismiss;
        this.finishOnDismiss = finishOnDismiss;
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null callback is allowed and simply skipped.
        if (onDismiss != null) {
            onDismiss.run();
        }
        dialog.dismiss();
        // Finishing comes after dismiss, so the dialog is closed before its activity goes away.
        if (true == finishOnDismiss) {
            activity.finish();
        }
    }
}
