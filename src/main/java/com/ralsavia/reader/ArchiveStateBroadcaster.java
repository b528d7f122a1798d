/*
 * Turns a Boolean result into a local broadcast named "issue_archive_state_changed" carrying an
 * int "reason" extra: 1 for true and 2 for false.
 */
package com.ralsavia.reader;

import android.content.Intent;

import com.ralsavia.reader.config.Callback;

final class ArchiveStateBroadcaster implements Callback<Boolean> {
        final android.support.v4.content.LocalBroadcastManager localBroadcast;

        ArchiveStateBroadcaster(final android.support.v4.content.LocalBroadcastManager localBroadcast) {
            this.localBroadcast = localBroadcast;
        }

        @Override
        public void onResult(Boolean result) {
            // The Boolean is unboxed here, so a null result throws NullPointerException before any
            // broadcast is sent.
            int reason = result ? 1 : 2;
            Intent intent = new Intent("issue_archive_state_changed");
            intent.putExtra("reason", reason);
            // Only receivers registered with this same LocalBroadcastManager in this process get
            // the intent.
            localBroadcast.sendBroadcast(intent);
        }
    }
