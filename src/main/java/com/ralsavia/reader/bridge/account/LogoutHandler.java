package com.ralsavia.reader.bridge.account;

import android.content.Context;

import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * This class is used by JsBridge to handle logout calls.
 * 
 */
public class LogoutHandler extends UrlLaunchHandler implements
		JsonActionHandler {

	@Override
	public void handle(Context context, JSONArray args,
			JsonResultListener callback) {
		try {
			// Unlike the other account handlers, a missing argument is only printed and the caller
			// gets no reply.
			openLogout(context, args.getString(0), callback);
		} catch (JSONException je) {
			je.printStackTrace();
		}
	}

	/**
	 * Opens the logout URL for the given message.
	 * 
	 * @param context
	 * @param message
	 * @param callback
	 *            to process the result.
	 */
	private void openLogout(Context context, String message,
			JsonResultListener callback) {
		String url = "ralsavia://logout/" + message;
		openUrl(context, url, callback);
	}

}
