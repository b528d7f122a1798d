/*
 * Forwards a negative-button click to the owning AlertDialogHelper's onNegative, passing the
 * helper's last created dialog.
 */
package com.ralsavia.reader.util;

import android.content.DialogInterface;

/**
 * Internal listener.
 */
class NegativeClickListener implements DialogInterface.OnClickListener
{
    final AlertDialogHelper dialog;
    
    NegativeClickListener(AlertDialogHelper dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.onNegative(dialog.dialog);
    }
}
