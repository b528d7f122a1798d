/*
 * Turns the requests dialog's outcome into an InviteCallback result as JSON. An exception becomes
 * an error whose text depends on whether the user cancelled, a returned request id becomes a
 * success listing the recipients, and a missing id means the dialog was closed. After reporting,
 * it clears the platform's requestDialog field.
 */
package com.ralsavia.reader.social.facebook;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog.OnCompleteListener;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.social.InviteCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InviteResultListener implements OnCompleteListener {
	final FacebookSocialPlatform platform;
	final InviteCallback listener;

	InviteResultListener(final FacebookSocialPlatform platform, final InviteCallback listener) {
		this.platform = platform;
		this.listener = listener;
	}

	@Override
	public void onComplete(Bundle values, FacebookException error) {

		try {
			if (error != null) {
				if (error instanceof FacebookOperationCanceledException) {
					listener.onError(new JSONObject(String.format(
							"{\"error\":\"%s\",\"result\":\"error\"}",
							error.toString())));
				} else {
					listener.onError(new JSONObject(
							"{\"error\":\"Network error\",\"result\":\"error\"}"));
				}
			} else {
				final String requestId = values.getString("request");
				if (requestId != null) {
					// Request sent, notify the success

					JSONObject jsonResult = new JSONObject();
					jsonResult.put("result", "success");
					jsonResult.put("requestId", requestId);
					// add the information on the receivers
					String to = null;
					JSONArray jArrayTo = new JSONArray();
					int toNum = 0;
					// Recipients arrive as keys to[0], to[1] and so on; the loop reads them in
					// order and stops at the first missing index, so two recipients give a
					// two-element array and any gap ends the list early.
					while ((to = values.getString("to[" + toNum + "]")) != null) {
						jArrayTo.put(to);
						toNum++;
					}

					jsonResult.put("to", jArrayTo);

					// Tracking runs after the callback, keyed by request id, with the recipient
					// array passed as text.
					listener.onSuccess(jsonResult);

					// Tracking
					AnalyticsManager.getInstance().trackTimedEvent("facebook", requestId, jArrayTo.toString());
				} else {
					// User clicked the "x" button
					listener.onError(new JSONObject(
							"{\"error\":\"Request canceled\",\"result\":\"error\"}"));
				}
			}

			platform.requestDialog = null;

		} catch (JSONException e) {
		}
	}
}
