/*
 * Receives the globalTimeout broadcast registered by IntroActivity and makes its intro frame
 * visible through showIntroPage.
 */
package com.ralsavia.reader.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class IntroShowReceiver extends BroadcastReceiver {

	final IntroActivity owner;

	IntroShowReceiver(IntroActivity owner) {
		this.owner = owner;
	}
	
	public void onReceive(Context context, Intent intent) {
		owner.showIntroPage();
	}
}
