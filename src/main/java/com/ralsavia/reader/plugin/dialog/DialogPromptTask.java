/*
 * Runs on the UI thread, copies up to three button labels from the JSON array into slots, and
 * opens a DialogPrompt with the EditText as its content.
 */
package com.ralsavia.reader.plugin.dialog;

import android.app.Activity;
import android.widget.EditText;

import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DialogPromptTask implements Runnable {

	final DialogPromptPlugin plugin;
	final JSONArray buttons;
	final Activity activity;
	final String title;
	final EditText editText;
	final String defaultText;
	final JsonResultListener callback;

	DialogPromptTask(
		DialogPromptPlugin plugin,
		JSONArray buttons,
		Activity activity,
		String title,
		EditText editText,
		String defaultText,
		JsonResultListener callback) {

		this.buttons = buttons;
		this.activity = activity;
		this.title = title;
		this.editText = editText;
		this.defaultText = defaultText;
		this.callback = callback;
		this.plugin = plugin;
	}

	@Override
	public void run() {

		JSONObject result = new JSONObject();
		String []choice = new String []{null, null, null};

		try {

			// Labels after the third are ignored; if reading one throws, the slots filled so far
			// are kept and the rest stay null.
			for(int i = 0; i < buttons.length() && i < choice.length; i++)
			{
				String value = buttons.getString(i);
				choice[i] = value;
			}
		}
		catch(final JSONException ignored){}

		// Slots map to the negative, neutral and positive buttons in that order, as in
		// DialogChoiceTask.
		new DialogPrompt(
			this,
			activity,
			title,
			editText,
			true,
			choice[2],
			choice[0],
			choice[1],
			result
		).show();

	}
}
