/*
 * Forwards activity start and stop to the Facebook SDK's AppEventsLogger as activate and
 * deactivate calls; the super calls are base no-ops and every other tracker call does nothing.
 */
package com.ralsavia.reader.analytics;

import android.app.Activity;

import com.facebook.AppEventsLogger;

public class FacebookProvider extends AnalyticsProviderBase {
	
	@Override
	public void onActivityStart(Activity activity) {
		super.onActivityStart(activity);
		AppEventsLogger.activateApp(activity);
	}
	
	@Override
	public void onActivityStop(Activity activity) {
		super.onActivityStop(activity);
		AppEventsLogger.deactivateApp(activity);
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

}
