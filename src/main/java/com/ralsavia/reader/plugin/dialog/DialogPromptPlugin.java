/*
 * Reads a prompt's arguments, builds an EditText whose hint is the default text, and hands both to
 * a DialogPromptTask that shows the dialog on the UI thread.
 */
package com.ralsavia.reader.plugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows a dialog with a text input and up to three buttons.
 */
public class DialogPromptPlugin implements JsonActionHandler {
	@Override
	public void handle(
		Context context, JSONArray args, JsonResultListener callback) {
		if(context instanceof Activity) {
			Activity activity = (Activity) context;
			try {
				String message = args.getString(0);
				String title = args.getString(1);
				// The third argument is a string that holds a JSON array of labels, for example
				// ["No","Yes"], parsed here; malformed text ends in the failure reply.
				JSONArray buttons = new JSONArray(args.getString(2));
				// The default text is optional and falls back to "", which is also what an empty
				// input replies with.
				String defaultText = args.length() > 3 ? args.getString(3) : "";

				showPrompt(callback, activity, message, title, buttons, defaultText);
			} catch (JSONException e) {
				e.printStackTrace();
				callback.onFailure("Wrong parameters");
			}
		}
	}

	private void showPrompt(
		JsonResultListener callback, Activity activity, String message,
		String title, JSONArray buttons, String defaultText) {

		EditText editText = new EditText(activity);
		editText.setHint(defaultText);
		activity.runOnUiThread(
			new DialogPromptTask(this,
				buttons,
				activity,
				title,
				editText,
				defaultText,
				callback
			)
		);
	}
}
