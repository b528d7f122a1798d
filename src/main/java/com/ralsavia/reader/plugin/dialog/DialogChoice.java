/*
 * Reports which button closed a choice dialog, as a digit string sent to the script's listener
 * after the dialog is dismissed.
 */
package com.ralsavia.reader.plugin.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.ralsavia.reader.util.AlertDialogHelper;

// Button assignment goes as follow :
//    Neutral = 2 , Positive = 3, Negative = 1

class DialogChoice extends AlertDialogHelper {
	final DialogChoiceTask task;

	DialogChoice(DialogChoiceTask task,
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
	public void onNegative(AlertDialog alert) {
		dismissAndSend(alert, "1");
	}

	@Override
	public void onNeutral(AlertDialog alert) {
		dismissAndSend(alert, "2");
	}

	@Override
	public void onPositive(AlertDialog alert) {
		dismissAndSend(alert, "3");
	}

	@Override
	public void onCancelled(AlertDialog alert) {
		// Cancelling sends "0", so the script can tell it apart from any button.
		dismissAndSend(alert, "0");
	}

	/**
	 * Dismisses first, then sends the code as a plain string message rather than a number.
	 */
	private void dismissAndSend(AlertDialog alert, String s) {
		alert.dismiss();
		task.callback.onMessage(s);
	}
}
