package com.ralsavia.reader.web;

import android.webkit.WebView;

import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers one gap call in its page: results go to Ralsavia.onGapSuccess, failures to
 * Ralsavia.onGapFailure, each with the call's id. Handlers may answer from any thread; the script
 * runs on the WebView's.
 */
class GapResultCallback implements JsonResultListener {

	private final WebView webView;
	private final String callbackId;

	GapResultCallback(WebView webView, String callbackId) {
		this.webView = webView;
		this.callbackId = callbackId;
	}

	@Override
	public void onMessage(String message) {
		answer("onGapSuccess", JSONObject.quote(message));
	}

	@Override
	public void onArray(JSONArray jsonArray) {
		answer("onGapSuccess", jsonArray.toString());
	}

	@Override
	public void onObject(JSONObject jsonObject) {
		answer("onGapSuccess", jsonObject.toString());
	}

	@Override
	public void onFailure(String message) {
		answer("onGapFailure", JSONObject.quote(message));
	}

	@Override
	public void onFailureObject(JSONObject jsonObject) {
		answer("onGapFailure", jsonObject.toString());
	}

	private void answer(String function, String result) {
		final String script = "javascript:try{Ralsavia." + function + "(" + JSONObject.quote(callbackId) + "," + result
				+ ");}catch(e){console.log('exception answering gap call '+" + JSONObject.quote(callbackId) + ");};";
		webView.post(new GapAnswerTask(webView, script));
	}
}
