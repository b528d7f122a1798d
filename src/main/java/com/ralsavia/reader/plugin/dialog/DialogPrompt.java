/*
 * Closes a text prompt and replies with one JSON object that holds the pressed button's code and
 * the text read from the task's EditText at closing time.
 */
package com.ralsavia.reader.plugin.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.ralsavia.reader.util.AlertDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

// Button assignment goes as follow :
//    Neutral = 2 , Positive = 3, Negative = 1

class DialogPrompt extends AlertDialogHelper {
	final DialogPromptTask task;
	/**
	 * Filled only when the dialog closes; the task makes a new one on each run.
	 */
	final JSONObject result;

	DialogPrompt(DialogPromptTask task,
				 Context context,
				 Object title,
				 Object msg,
				 boolean cancelable,
				 String positiveString,
				 String negativeString,
				 String neutralString,
				 JSONObject result
	){
		super(context, title, msg, cancelable, positiveString, negativeString, neutralString);
		this.task = task;
		this.result = result;
	}

	@Override
	public void onNegative(AlertDialog alert)
	{
		dismissAndSend(alert,"1");
	}

	@Override
	public void onNeutral(AlertDialog alert)
	{
		dismissAndSend(alert,"2");
	}

	@Override
	public void onPositive(AlertDialog alert)
	{
		dismissAndSend(alert,"3");
	}

	@Override
	public void onCancelled(AlertDialog alert)
	{
		dismissAndSend(alert,"0");
	}

	private void dismissAndSend(AlertDialog alert,String s){
		alert.dismiss();
		try
		{
			result.put("buttonIndex", s);
			// Input that is empty after trimming, such as "  ", is replaced by the default text;
			// any other input is stored as typed, without trimming.
			result.put("input1",
					(0 == task.editText.getText().toString().trim().length())
							? task.defaultText : task.editText.getText()
			);
		}
		catch(final JSONException e)
		{
			e.printStackTrace();
		}
		// Sent even after a failed put, with whichever keys were set.
		task.callback.onObject(result);
	}
}
