/*
 * Handles the negative button: calls onNegative on the dialog's listener when one is set, then
 * always dismisses the dialog.
 */
package com.ralsavia.reader.fragment.dialog;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
    final BaseDialogFragment owner;
    
    NegativeClickListener(BaseDialogFragment dialog) {
        owner = dialog;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    	if (owner.listener != null) {
            owner.listener.onNegative();
    	}
        owner.dismiss();
    }
}
