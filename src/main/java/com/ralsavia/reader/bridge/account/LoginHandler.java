package com.ralsavia.reader.bridge.account;

import android.content.Context;

import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * This class is used by JsBridge to handle login calls.
 * 
 */
public class LoginHandler extends UrlLaunchHandler implements
		JsonActionHandler {

	@Override
	public void handle(Context context, JSONArray args,
			JsonResultListener callback) {
		try {
			// args[0] is required; without it the caller gets "Invalid Arguments".
			openLogin(context, args.getString(0), callback);
		} catch (JSONException je) {
			je.printStackTrace();
			callback.onFailure("Invalid Arguments");
		}
	}

	/**
	 * Opens the login URL for the given message.
	 * 
	 * @param context
	 * @param message
	 * @param callback
	 *            to process the result.
	 */
	private void openLogin(Context context, String message,
			JsonResultListener callback) {
		String url = "ralsavia://login/" + message;
		openUrl(context, url, callback);
	}

}
