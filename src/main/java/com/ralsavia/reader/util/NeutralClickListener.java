/*
 * Forwards a neutral-button click to the owning AlertDialogHelper's onNeutral, passing the
 * helper's last created dialog.
 */
package com.ralsavia.reader.util;

import android.content.DialogInterface;

/**
 * Internal listener.
 */
class NeutralClickListener implements DialogInterface.OnClickListener
{
    final AlertDialogHelper dialog;
    
    
    NeutralClickListener(AlertDialogHelper dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.onNeutral(dialog.dialog);
    }
}
