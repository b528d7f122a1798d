package com.ralsavia.reader.bridge.account;

import android.content.Context;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.social.ShareListener;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * This class is used by JsBridge to handle share calls.
 * 
 */
public class ShareHandler implements JsonActionHandler {

	@Override
	public void handle(Context context, JSONArray args,
			JsonResultListener callback) {
		try {
			// The argument count chooses the path: two means message and image, one means share
			// URL, anything else fails.
			switch (args.length()) {
			case 2:
				share(context, args.getString(0), args.getString(1), callback);
				break;
			case 1:
				String message = args.getString(0);
				String url = "ralsavia://share/" + message;
				// This path opens the URL directly without the isDownloading check in
				// UrlLaunchHandler and never answers the callback.
				ReaderApplication.openUrl(context, url);
				break;
			default:
				callback.onFailure("Invalid Arguments");
			}
		} catch (JSONException je) {
			je.printStackTrace();
			callback.onFailure("Invalid Arguments");
		}
	}

	/**
	 * This method starts sharing through the application.
	 * 
	 * @param context
	 * @param message
	 * @param image
	 * @param callback
	 *            to process the result of sharing.
	 */
	private void share(Context context, String message, String image,
			JsonResultListener callback) {
		// The result reaches JavaScript through ShareResultCallback.
		ShareListener listener = new ShareResultCallback(this, callback);
		ReaderApplication.getInstance().openIssue(context, message, image, listener);
	}

}
