/*
 * Delayed dismissal for RemoteArchiveDialogFragment. It allows state loss because it can run after
 * the activity has saved its state.
 */
package com.ralsavia.reader.fragment.dialog;

class DismissRunnable implements Runnable {
    final RemoteArchiveDialogFragment owner;
    
    DismissRunnable(RemoteArchiveDialogFragment dialog) {
        owner = dialog;
    }
    
    @Override
    public void run() {
        owner.dismissAllowingStateLoss();
    }
}
