/*
 * Reads the alert's message, title and button label from the script's arguments and shows the
 * alert on the UI thread through a DialogAlertTask.
 */
package com.ralsavia.reader.plugin.dialog;

import android.app.Activity;
import android.content.Context;

import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows an alert with a single button.
 */
public class DialogAlertPlugin implements JsonActionHandler {
	@Override
	public void handle(
		Context context, JSONArray args, JsonResultListener callback) {
		// A context that is not an Activity is ignored, and no reply is sent.
		if(context instanceof Activity) {
			Activity activity = (Activity) context;
			try {
				// The arguments are read in the order message, title, label; a missing entry
				// throws and ends in the failure reply.
				String message = args.getString(0);
				String title = args.getString(1);
				String buttonLabel = args.getString(2);

				if(activity != null && !activity.isFinishing()) {
					activity.runOnUiThread(
						new DialogAlertTask(this,
							activity,
							title,
							message,
							buttonLabel,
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
