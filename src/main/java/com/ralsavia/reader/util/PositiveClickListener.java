/*
 * Forwards a positive-button click to the owning AlertDialogHelper's onPositive, passing the
 * helper's last created dialog.
 */
package com.ralsavia.reader.util;

import android.content.DialogInterface;

/**
 * Internal listener.
 */
class PositiveClickListener implements DialogInterface.OnClickListener
{
    final AlertDialogHelper dialog;
    
    
    PositiveClickListener(AlertDialogHelper dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.onPositive(dialog.dialog);
    }
}
