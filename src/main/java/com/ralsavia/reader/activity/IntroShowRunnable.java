/*
 * Sets the owning IntroActivity's intro frame visible; showIntroPage runs it on the UI thread.
 */
package com.ralsavia.reader.activity;

import android.view.View;

/**
 *  Rende visibile il layout dell'introduzione.
 */
class IntroShowRunnable implements Runnable {
	final IntroActivity owner;

	IntroShowRunnable(IntroActivity owner) {
		this.owner = owner;
	}

	public void run() {
		owner.introLayout.setVisibility(View.VISIBLE);
	}
}
