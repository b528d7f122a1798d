/*
 * Shows a one-button alert and answers the script once it closes: pressing the button and
 * cancelling both dismiss the dialog and send an empty message, so the script learns only that the
 * alert is gone.
 */
package com.ralsavia.reader.plugin.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.ralsavia.reader.util.AlertDialogHelper;
import com.ralsavia.reader.util.JsonResultListener;

class DialogAlert extends AlertDialogHelper {
	final DialogAlertTask task;

	DialogAlert(DialogAlertTask task,
				Context context,
				Object title,
				Object msg,
				boolean cancelable,
				String positiveString,
				String negativeString,
				String neutralString
	) {
		super(context, title, msg, cancelable, positiveString, negativeString, neutralString);
		this.task = task;
	}

	@Override
	public void onPositive(AlertDialog alert) {
		dismissAndNotify(task.callback, alert);
	}

	@Override
	public void onCancelled(AlertDialog alert) {
		dismissAndNotify(task.callback, alert);
	}

	/**
	 * Always dismisses the dialog, but sends the reply only when a listener was given.
	 */
	private void dismissAndNotify(JsonResultListener callback, AlertDialog alert) {
		alert.dismiss();
		if(null != callback) {
			callback.onMessage("");
		}
	}
}
