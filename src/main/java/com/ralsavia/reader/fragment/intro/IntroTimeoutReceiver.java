/*
 * Receives the intro timeout broadcast that IntroFragment registers in onAttach, and finishes the
 * host activity when the content did not arrive in time.
 */
package com.ralsavia.reader.fragment.intro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

class IntroTimeoutReceiver extends BroadcastReceiver {
    final IntroFragment owner;

    IntroTimeoutReceiver(IntroFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        FragmentActivity activity = owner.getActivity();
        // getActivity is null once the fragment is detached, and then nothing is finished.
        if (activity != null) {
            activity.finish();
        }
    }
}
