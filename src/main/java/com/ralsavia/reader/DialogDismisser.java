/*
 * Alert dialog helper whose neutral button closes the dialog and then sends the user to the main
 * activity.
 */
package com.ralsavia.reader;

import android.app.AlertDialog;
import android.content.Context;

import com.ralsavia.reader.util.AlertDialogHelper;

class DialogDismisser extends AlertDialogHelper {

    final ReaderApplication application;

    DialogDismisser(
            final ReaderApplication application,
            final Context applicationContext,
            final Object yes,
            final Object no,
            final boolean maybe,
            final String perhaps,
            final String sometimes,
            final String doubt
    ) {
        // The constructor arguments go to AlertDialogHelper unchanged; only the application is
        // kept here.
        super(applicationContext, yes, no, maybe, perhaps, sometimes, doubt);
        this.application = application;
    }

    @Override
    public void onNeutral(AlertDialog dlg) {
        // Dismissed before the launch, so the dialog is gone before the activity switch begins.
        dlg.dismiss();
        // Uses the activity that is current at click time, not the context given to the
        // constructor.
        application.launchMainActivity(ReaderApplication.currentActivity);
    }
}
