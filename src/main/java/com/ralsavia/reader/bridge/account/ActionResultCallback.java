package com.ralsavia.reader.bridge.account;

import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Forwards only object and failure-object results; plain messages, string failures and arrays are
 * dropped.
 */
class ActionResultCallback implements JsonResultListener {

	final UrlLaunchHandler owner;
	final JsonResultListener callback;

	ActionResultCallback(UrlLaunchHandler owner, JsonResultListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	/**
	 * Call was successful
	 * 
	 * @param jsonObject
	 *            JSONObject
	 */
	@Override
	public void onObject(JSONObject jsonObject) {
		// Inform the client class about the result
		callback.onObject(jsonObject);
	}

	@Override
	public void onMessage(String message) {
		// Do nothing
	}

	/**
	 * The call was not successful; the error is passed on to the callback.
	 * 
	 * @param jsonObject
	 *            JSONObject describing the failure
	 */
	@Override
	public void onFailureObject(JSONObject jsonObject) {
		// Inform the client class about the error
		callback.onFailureObject(jsonObject);
	}

	@Override
	public void onFailure(String message) {
		// Do nothing
	}

	@Override
	public void onArray(JSONArray jsonArray) {
		// Do nothing
	}

}
