/*
 * Carries the alert's settings to the UI thread and builds the DialogAlert there, with the label
 * as its only positive button.
 */
package com.ralsavia.reader.plugin.dialog;

import android.app.Activity;

import com.ralsavia.reader.util.JsonResultListener;

class DialogAlertTask implements Runnable {

	final DialogAlertPlugin plugin;
	final Activity activity;
	final String title;
	final String message;
	final String buttonLabel;
	final JsonResultListener callback;

	DialogAlertTask(
		DialogAlertPlugin plugin,
		Activity activity,
		String title,
		String message,
		String buttonLabel,
		JsonResultListener callback
	) {
		this.plugin = plugin;
		this.activity = activity;
		this.title = title;
		this.message = message;
		this.buttonLabel = buttonLabel;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Cancelable is true, so the dialog can be cancelled and still replies through
		// onCancelled; the negative and neutral labels are null.
		new DialogAlert(
			this,
			activity,
			title,
			message,
			true,
			buttonLabel,
			null,
			null
		).show();
	}
}
