/*
 * Turns a local activation broadcast into a call to the fragment's registerReceivers. The call
 * passes the boolean extra "ArchiveFragment.activate"; if the extra is missing it counts as false
 * and deactivates the archive.
 */
package com.ralsavia.reader.fragment.archive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Manages the registration / unregistration of broadcast receivers when the archive
 * shows / hides.
 */
class ActivateReceiver extends BroadcastReceiver {

    final ArchiveFragment fragment;

    ActivateReceiver(ArchiveFragment self) {
        super();
        this.fragment = self;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean active = intent.getBooleanExtra("ArchiveFragment.activate", false);
        this.fragment.registerReceivers(active);
    }
}
