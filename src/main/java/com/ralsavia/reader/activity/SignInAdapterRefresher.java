/*
 * A Runnable that, when run, has the sign-in activity add its footer logo using the adapter it was
 * built with.
 */
package com.ralsavia.reader.activity;

import android.widget.BaseAdapter;

class SignInAdapterRefresher implements Runnable {
	
private final PPSignInActivity activity;
private final BaseAdapter adapter;

SignInAdapterRefresher(PPSignInActivity activity, BaseAdapter baseAdapter) {
	this.activity = activity;
	this.adapter = baseAdapter;
}

@Override
public void run() {
	activity.addFooterLogo(adapter);
}

}
