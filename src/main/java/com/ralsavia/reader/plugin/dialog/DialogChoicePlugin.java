/*
 * Splits the label list into three fixed slots and hands them to a DialogChoiceTask on the UI
 * thread; the code of the pressed button reaches the script later through DialogChoice.
 */
package com.ralsavia.reader.plugin.dialog;

import android.app.Activity;
import android.content.Context;

import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows a dialog with up to three buttons given as a comma separated list.
 */
public class DialogChoicePlugin implements JsonActionHandler {
	@Override
	public void handle(
		Context context, JSONArray args, JsonResultListener callback) {
		if(context instanceof Activity) {
			Activity activity = (Activity) context;
			try {
				String message = args.getString(0);
				String title = args.getString(1);
				String choices = args.getString(2);

				// For example "No,Later,Yes" fills slots 0, 1 and 2; labels after the third are
				// dropped, spaces are kept, and fewer labels leave the later slots null.
				String [] choicesButtons = choices.split(",");
				String []buttons = new String []{null, null, null};

				for(int i=0; i < choicesButtons.length && i < buttons.length; i++){
					String value = choicesButtons[i];
					buttons[i] = value;
				}

				if(activity != null && !activity.isFinishing())
					{
					activity.runOnUiThread(
						new DialogChoiceTask(this,
							activity,
							title,
							message,
							buttons,
							callback
						)
					);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				callback.onFailure("Wrong Parameters");
			}
		}
	}
}
