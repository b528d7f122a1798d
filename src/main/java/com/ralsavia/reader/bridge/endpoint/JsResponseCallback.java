package com.ralsavia.reader.bridge.endpoint;

import com.ralsavia.reader.util.JsonResultListener;
import com.ralsavia.reader.util.filecache.StringCallback;

/**
 * Passes the cached response string on to the JavaScript listener as a message.
 */
class JsResponseCallback implements StringCallback {

	final JsCallHandler owner;
	final JsonResultListener callback;

	JsResponseCallback(JsCallHandler owner, JsonResultListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	/**
	 * The call has completed with a result
	 * 
	 * @param result
	 *            String
	 */
	@Override
	public void onResult(String result) {
		// Inform the client class about the result
		callback.onMessage(result);
	}

}
