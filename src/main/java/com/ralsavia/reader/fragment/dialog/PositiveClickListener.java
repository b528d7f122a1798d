/*
 * Handles the positive button: calls onPositive on the dialog's listener when one is set, then
 * always dismisses the dialog.
 */
package com.ralsavia.reader.fragment.dialog;

import android.content.DialogInterface;

class PositiveClickListener implements DialogInterface.OnClickListener {
    final BaseDialogFragment owner;
    
    PositiveClickListener(BaseDialogFragment dialog) {
        owner = dialog;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    	if (owner.listener != null) {
            owner.listener.onPositive();
    	}
        owner.dismiss();
    }
}
