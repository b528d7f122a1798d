/*
 * Forwards a dialog cancel to the owning AlertDialogHelper's onCancelled. It passes the helper's
 * most recently created dialog, not the interface argument.
 */
package com.ralsavia.reader.util;

import android.content.DialogInterface;

/**
 * Internal listener.
 */
class CancelClickListener implements DialogInterface.OnCancelListener
{
    final AlertDialogHelper dialog;

    CancelClickListener(AlertDialogHelper dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.onCancelled(dialog.dialog);
    }
}
