/*
 * Posted task that calls the controller's callback onComplete. The field is read at run time, so a
 * callback dropped by onStop is skipped.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

class ReloadAccountsRunnable implements Runnable {
    final AppAccountReceiverController controller;

    ReloadAccountsRunnable(AppAccountReceiverController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (this.controller.callback != null) {
            this.controller.callback.onComplete();
        }
    }
}
