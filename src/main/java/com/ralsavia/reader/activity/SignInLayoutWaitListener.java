/*
 * Repositions the sign-in header on every global layout until headerPinned becomes true. On the
 * next layout pass after that, it unregisters itself from the layout's tree observer.
 */
package com.ralsavia.reader.activity;

import android.view.View;
import android.view.ViewTreeObserver;

class SignInLayoutWaitListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final PPSignInActivity activity;
	final View signInLayout;

	SignInLayoutWaitListener(PPSignInActivity activity, View view) {
		this.activity = activity;
		this.signInLayout = view;
	}

	@Override
	public void onGlobalLayout() {
		if (!this.activity.headerPinned) {
			this.activity.updateHeaderPosition();
		} else {
			this.signInLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}
}
