/*
 * Posts JS-supplied push data to a custom service. handle reads the URL from the configuration key
 * "push-notification-custom-service-url", fills in its parameters through PPUtilities and starts a
 * PushPostTask, which later calls sendResult with "success" or "error".
 */
package com.ralsavia.reader.push;

import android.content.Context;

import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.util.JsonResultListener;
import com.ralsavia.reader.util.PPUtilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used by JsBridge to handle JS calls.
 * 
 */
public class CustomPushHandler implements JsonActionHandler {

	@Override
	public void handle(Context context, JSONArray args,
			JsonResultListener callback) {
		PPConfiguration config = PPConfiguration.getInstance();
		String urlString = config.getValueWithDefault(
				"push-notification-custom-service-url", null);
		urlString = PPUtilities.replaceParameters(urlString);
		PushPostTask task = new PushPostTask(this, urlString, args, callback);
		// execute returns at once, so the callback is answered later from the task.
		task.execute((Void[]) null);
	}

	void sendResult(String result, String url, JsonResultListener callback) {
		try {
			JSONObject res = new JSONObject();
			res.put("result", result);
			// The reply holds only the result string, for example {"result":"error"} when the post
			// failed.
			callback.onObject(res);
		} catch (JSONException je) {
			je.printStackTrace();
			callback.onFailure("Json Error");
		}
	}
}
