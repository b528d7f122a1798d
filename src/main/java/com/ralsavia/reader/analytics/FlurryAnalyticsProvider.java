/*
 * Sends reader analytics to Flurry. The constructor starts the agent with the given API key and
 * the application context. Each activity start and stop then opens and closes a Flurry session,
 * and reading, issue, feature and ad callbacks become Flurry events. The ad callbacks and
 * trackIssueAction go through trackEvent, which wraps a single resource value in a parameter map,
 * while the issue-open and page callbacks build their own maps with publication and issue IDs.
 * Title, campaign and context tracking do nothing here.
 */
package com.ralsavia.reader.analytics;

import android.app.Activity;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.debug.Logger;

import java.util.HashMap;

import junit.framework.Assert;

public class FlurryAnalyticsProvider extends AnalyticsProviderBase {
		
	private final String apiKey;
	
	public FlurryAnalyticsProvider(String _apiKey) {
		super();
		
		// A null key fails this assertion before Flurry is initialised.
		Assert.assertNotNull(_apiKey);
		apiKey = _apiKey;
		
		Log.d("Ralsavia", "PPFlurryAnalyticsProvider - " + _apiKey);
		FlurryAgent.init(ReaderApplication.getInstance().getApplicationContext(), _apiKey);
		// Flurry's own logging follows the app logger's switch only as it stands when the provider
		// is built.
		FlurryAgent.setLogEnabled(Logger.getEnabled());
	}
	
	@Override
	public void onActivityStart(Activity _activity) {
		FlurryAgent.onStartSession(_activity, apiKey);
	}
	
	@Override
	public void onActivityStop(Activity _activity) {
		FlurryAgent.onEndSession(_activity);
	}
	
	@Override
	public void trackEvent(String _eventName, String _resource) {
		HashMap<String, String> parameters = null;
		
		try {
			// The map is keyed by the event name itself, so "video" with resource "clip.mp4" sends
			// {video=clip.mp4}; a null resource sends the event with no parameters.
			if (_resource != null) {				
				parameters = new HashMap<String,String>();
				parameters.put(_eventName, _resource);
			}
			
			FlurryAgent.onEvent(_eventName, parameters);
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	@Override
	public void onIssueOpen(Issue _issue) {
		HashMap<String, String> parameters = new HashMap<String, String>();
 		parameters.put("publication", _issue.getPublicationId());
 		parameters.put("issue", _issue.getIssueId());
 		// The combined key joins both IDs with a slash, e.g. publication "p" and issue "i" give
 		// "p/i".
 		parameters.put("publication + issue", _issue.getPublicationId() + "/" + _issue.getIssueId());
     
 		FlurryAgent.onEvent("download", parameters);
	}	
 	
 	@Override
	public void schedulePageView(Issue _issue, int _page, String _section) {
 		String resource = String.format("%s/%s", _issue.getPublicationId(), _issue.getIssueId());

		// %03d pads the page to at least three digits: page 7 becomes "p/i/007", while page 1234
		// stays "p/i/1234".
		String resourcePage = String.format("%s/%03d", resource, _page);
		
 		HashMap<String, String> parameters = new HashMap<String, String>();
 		parameters.put("publication", _issue.getPublicationId());
 		parameters.put("issue", _issue.getIssueId());
 		parameters.put("page", String.format("%03d", _page));
 		parameters.put("publication + issue", resource);
 		parameters.put("publication + issue + page", resourcePage);
    
 		FlurryAgent.onEvent("read", parameters);
 		// The "read" event carries the page parameters and is sent before the page-view count.
 		FlurryAgent.onPageView();
	}
 	
 	@Override
	public void trackIssueAction(Issue _issue, String _name, String _resource, String _options) {
 		// Only "video" and "gallery" are forwarded; other names are dropped, and a null name
 		// throws.
 		if (_name.equals("video")) {
 			trackEvent("video", _resource);
 		} else if (_name.equals("gallery")) {
 			trackEvent("gallery", _resource);
 		}
	}

	@Override
	public void trackTitle(String _title) {}
	
 	@Override
	public void onAdStart(String _adServer, String _adId) {
 		// Ad starts, errors and clicks become "ad", "ad-error" and "ad-click" events, each
 		// carrying the ad, action or product ID as its parameter.
 		trackEvent("ad", _adId);
	}
	
	@Override
	public void trackAction(String _adServer, String _actionId) {
		trackEvent("ad-error", _actionId);
	}
	
	@Override
	public void trackProduct(String _adServer, String _productId) {
		trackEvent("ad-click", _productId);
	}
 	
 	@Override
 	public void trackCampaign(String _adServer, String _campaignId) {}
 	
 	@Override
 	public void trackContext(String _adServer, String _contextId) {}
 	
}
