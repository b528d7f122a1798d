/*
 * Answers a JS request with the push data that PushPostTask saved to
 * PushService/infoPushService.json. If the file exists and its text is non-empty, the parsed
 * object is returned under "data" with result "success". Otherwise the reply is result "error"
 * with error "no data".
 */
package com.ralsavia.reader.push;

import android.content.Context;
import android.text.TextUtils;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.util.FileHelper;
import com.ralsavia.reader.util.JsonResultListener;
import com.ralsavia.reader.util.PPUtilities;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushInfoHandler implements JsonActionHandler {

	@Override
	public void handle(Context context, JSONArray args,
			JsonResultListener callback) {
		FileHelper fileHelper = new FileHelper(ReaderApplication.getInstance());
		File jsonFile = fileHelper.getFileInDir("PushService",
				"infoPushService.json");
		try {
			JSONObject object = new JSONObject();
			boolean result = false;
			if (jsonFile.exists()) {
				String val = PPUtilities.readFileUtf8(jsonFile
						.getAbsolutePath());
				if (!TextUtils.isEmpty(val)) {
					// Text that is not a valid JSON object throws here, so the caller gets
					// onFailure with the parser's message instead of an object.
					JSONObject json = new JSONObject(val);
					object.put("result", "success");
					object.put("data", json);
					result = true;
				}
			}
			if (!result) {
				object.put("result", "error");
				object.put("error", "no data");
			}
			callback.onObject(object);
			return;
		} catch (JSONException je) {
			callback.onFailure(je.getMessage());
		}
	}
}
