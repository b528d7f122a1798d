package com.ralsavia.reader.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Viene chiusa la activity
 */
class IntroFinishReceiver extends BroadcastReceiver {

	final IntroActivity owner;

	IntroFinishReceiver(IntroActivity owner) {
		this.owner = owner;
	}

	/**
	 * A banner close timeout ends the activity whether or not content was shown.
	 */
	public void onReceive(Context context, Intent intent) {
        //Se viene comunque ricevuto si termina l'activity perchè è subentrato un timeout.
        owner.finish();
	}
}
