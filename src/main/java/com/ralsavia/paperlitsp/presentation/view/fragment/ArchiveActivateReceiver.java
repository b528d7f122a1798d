/*
 * Forwards an activation broadcast to the owning PreferencesFragment by reading the activate flag
 * from the intent.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ArchiveActivateReceiver extends BroadcastReceiver {
    final PreferencesFragment fragment;

    ArchiveActivateReceiver(PreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra counts as false, which the fragment treats as deactivation.
        boolean activate = intent.getBooleanExtra("ArchiveFragment.activate", false);
        fragment.setActivated(activate);
    }
}
