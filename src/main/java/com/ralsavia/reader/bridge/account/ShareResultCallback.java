/*
 * Turns the outcome of a share started by ShareHandler into JSON for the JS listener: success
 * sends {"result":"success"} to onObject, and an error sends result "error" plus the message under
 * "error" to onFailureObject.
 */
package com.ralsavia.reader.bridge.account;

import com.ralsavia.reader.social.ShareListener;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONException;
import org.json.JSONObject;

class ShareResultCallback implements ShareListener {

	final ShareHandler owner;
	final JsonResultListener callback;

	ShareResultCallback(ShareHandler owner, JsonResultListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	/**
	 * Sharing was successful
	 * 
	 * @param uri
	 *            String
	 */
	@Override
	public void onSuccess(String uri) {
		JSONObject retObj = new JSONObject();
		try {
			retObj.put("result", "success");
		} catch (JSONException je) {
			// do nothing
		}
		// The shared uri is not included in the reply; only the result is sent.
		callback.onObject(retObj);
	}

	/**
	 * Sharing didn't succeed
	 */
	@Override
	public void onError(String message) {
		JSONObject retObj = new JSONObject();
		try {
			retObj.put("result", "error");
			retObj.put("error", message);
		} catch (JSONException je) {
			// do nothing
		}
		callback.onFailureObject(retObj);
	}

}
