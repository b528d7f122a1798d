/*
 * Listens through LocalBroadcastManager for the account-update action and passes each broadcast on
 * to an attached Callback. attachView registers the receiver, and onStop unregisters it and drops
 * the callback. reloadAccounts posts a ReloadAccountsRunnable to the TaskRunner, which calls
 * onComplete only if a callback is still attached when the runnable runs.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.data.user.Callback;
import com.ralsavia.data.user.ConnectionProvider;
import com.ralsavia.reader.concurrent.TaskRunner;

public class AppAccountReceiverController {
    private ConnectionProvider accountManager;
    Callback callback;
    private LocalBroadcastManager broadcastManager;
    /**
     * One receiver instance is kept so that onStop unregisters exactly the one attachView
     * registered.
     */
    private BroadcastReceiver receiver = new AppAccountBroadcastReceiver(this);
    private TaskRunner store;

    public AppAccountReceiverController(Context context, ConnectionProvider accountManager, TaskRunner store) {
        this.accountManager = accountManager;
        this.store = store;
        this.broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
        this.broadcastManager.unregisterReceiver(this.receiver);
        this.callback = null;
    }

    public void attachView(Callback callback) {
        this.callback = callback;
        // Register only after storing the callback, so a broadcast delivered right away already
        // finds it.
        this.broadcastManager.registerReceiver(this.receiver, new IntentFilter("AppAccountList.updateAppAccount"));
    }

    public boolean hasAccount() {
        // Answers from the account held by the ConnectionProvider at call time.
        return this.accountManager.getAccount().hasRalsaviaId();
    }

    public void reloadAccounts() {
        // The work is deferred to the TaskRunner, and the callback is read only when the task
        // runs.
        this.store.post(new ReloadAccountsRunnable(this));
    }
}
