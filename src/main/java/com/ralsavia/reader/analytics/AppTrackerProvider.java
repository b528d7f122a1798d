/*
 * Reports events to the AppsFlyer SDK. The constructor sets the SDK key and HTTP fallback, and
 * each activity resume sends the SDK's tracking call. trackEvent turns an event name plus optional
 * JSON fields into an AppsFlyer event with currency and value. shouldTrack passes only names
 * starting with one of PREFIXES.
 */
package com.ralsavia.reader.analytics;

import android.app.Activity;
import android.text.TextUtils;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.ReaderApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class AppTrackerProvider extends AnalyticsProviderBase {

	/**
	 * Supplies the application context that trackEvent passes to the SDK.
	 */
	private AppContext reader;
	// Prefissi analitici separati da virgola
	public static final String[] PREFIXES = "creaprofilo,faq,gerenza,paginaabbonamento,scelta abbonamento,thank you page cancel,thank you page,thankyoupageprofilo,thank you page ko,sceltaabbonamento"
			.split(",");

	/**
	 * Uses the application singleton as the context.
	 */
	public AppTrackerProvider(String adobeId) {
		this(adobeId, ReaderApplication.getInstance());
	}

	public AppTrackerProvider(String adobeId, AppContext context) {
		this.reader = context;
		// Configures the SDK at construction, before trackEvent or onActivityResume can send
		// anything through this instance.
		com.appsflyer.AppsFlyerLib.setAppsFlyerKey(adobeId);
		com.appsflyer.AppsFlyerLib.setUseHTTPFalback(true);
	}

	@Override
	public void onActivityStart(Activity activity) {
	}

	@Override
	public void onActivityResume(Activity activity) {
		com.appsflyer.AppsFlyerLib.sendTracking(activity);
	}

	@Override
	public void trackCampaign(String eventName, String eventProperty) {
	}

	@Override
	public void trackContext(String state, String extra) {
	}

	@Override
	public void trackTitle(String articleTitle) {
	}

	@Override
	public void trackEvent(String eventName, String jsonString) {
		// All three fields start empty, so a missing key, empty input or JSON that fails to parse
		// falls back to defaults: currency EUR and the bare event name.
		String productId = "";
		String currencyCode = "";
		String value = "";
		if (!TextUtils.isEmpty(jsonString)) {
			JSONObject json = null;
			try {
				json = new JSONObject(jsonString);
				productId = getJsonString(json, "productId");
				currencyCode = getJsonString(json, "currencyCode");
				value = getJsonString(json, "value");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(currencyCode)) {
			com.appsflyer.AppsFlyerLib.setCurrencyCode(currencyCode);
		} else {
			com.appsflyer.AppsFlyerLib.setCurrencyCode("EUR");
		}
		String pId = "";
		if (!TextUtils.isEmpty(productId)) {
			// Example: eventName "acquisto" with {"productId":"p1","value":"4.99"} gives event id
			// "acquisto/p1", value "4.99" and currency EUR.
			pId = eventName + "/" + productId;
		} else {
			pId = eventName;
		}
		com.appsflyer.AppsFlyerLib.sendTrackingWithEvent(reader.getApplicationContext(), pId, value);
	}

	private String getJsonString(JSONObject json, String key)
			throws JSONException {

		// An absent key yields an empty string, so optional fields need no separate check.
		String result = "";
		if (json.has(key)) {
			result = json.getString(key);
		}
		return result;
	}

	@Override
	public String[] getPrefixes() {
		return PREFIXES;
	}
}
