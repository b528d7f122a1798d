/*
 * Holds the choice dialog's settings until the UI thread runs it, then builds a cancelable
 * DialogChoice.
 */
package com.ralsavia.reader.plugin.dialog;

import android.app.Activity;

import com.ralsavia.reader.util.JsonResultListener;

class DialogChoiceTask implements Runnable {

	final DialogChoicePlugin plugin;
	final Activity activity;
	final String title;
	final String message;
	final String[] choices;
	final JsonResultListener callback;

	DialogChoiceTask(
		DialogChoicePlugin plugin,
		Activity activity,
		String title,
		String message,
		String[] choices,
		JsonResultListener callback
	) {
		this.plugin = plugin;
		this.activity = activity;
		this.title = title;
		this.message = message;
		this.choices = choices;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Slot 0 becomes the negative button, slot 1 the neutral and slot 2 the positive, so with
		// "No,Later,Yes" pressing Yes replies with code 3.
		new DialogChoice(
			this,
			activity,
			title,
			message,
			true,
			choices[ 2 ],
			choices[ 0 ],
			choices[ 1 ]
		).show();
	}
}
