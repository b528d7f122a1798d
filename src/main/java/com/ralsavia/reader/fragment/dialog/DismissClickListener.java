/*
 * Dismisses the remote archive popup at once when its content view is tapped.
 */
package com.ralsavia.reader.fragment.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final RemoteArchiveDialogFragment owner;
    
    DismissClickListener(RemoteArchiveDialogFragment dialog) {
        owner = dialog;
    }
    
    @Override
    public void onClick(View v) {
        owner.dismiss();
    }    
}
