/*
 * Reports reader analytics through a Google Analytics tracker created once per provider from the
 * given tracker ID. Activity starts and stops are reported to the GoogleAnalytics instance for
 * that activity. Issue opens and page views first set the tracker's screen name and then send an
 * event through trackEvent. trackEvent builds every hit with the app's package name as category
 * and the caller's name as action. It passes the resource as either a label or a numeric value, as
 * decided by parseEventValue. Title, campaign and context tracking do nothing.
 */
package com.ralsavia.reader.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.debug.Logger;

import java.util.Map;

public class GoogleAnalyticsProvider extends AnalyticsProviderBase {
	
	private com.google.android.gms.analytics.Tracker tracker;
	
	public GoogleAnalyticsProvider(String _trackerId) {
		super();
		
		Logger.debug("PPGoogleAnalyticsProvider - " + _trackerId);
		AppContext ctx = ReaderApplication.getInstance();
		com.google.android.gms.analytics.GoogleAnalytics myInstance = com.google.android.gms.analytics.GoogleAnalytics.getInstance(ctx.getApplicationContext());
		tracker = myInstance.newTracker(_trackerId);
		
		// The verbose level is set only if the app reports a network when this provider is built;
		// offline the call is skipped.
		if (ctx.hasNetwork()) {
			myInstance.getLogger().setLogLevel(com.google.android.gms.analytics.Logger.LogLevel.VERBOSE);
		}
	}

	@Override
	public void onActivityStart(Activity _activity) {
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(_activity).reportActivityStart(_activity);
	}
	
	@Override
	public void onActivityStop(Activity _activity) {
        com.google.android.gms.analytics.GoogleAnalytics.getInstance(_activity).reportActivityStop(_activity);
	}
	
	@Override
	public void trackEvent(String _category, String _resource) {
		// Example: resource "42" gives value 42 and no label, while "p/i/007" fails to parse and
		// gives value -1 with label "p/i/007". A null resource also yields -1 with a null label,
		// and a literal "-1" is sent as a label.
		long _value = parseEventValue(_resource);
		// a numeric resource is sent as the value, anything else as the label
		String _action = _value != -1 ? null : _resource;
		
		// Any exception while building or sending the hit is logged and not rethrown.
		try {
	        Map<String, String> event = new com.google.android.gms.analytics.HitBuilders.EventBuilder()
	        	.setCategory(PPUtilities.getAppPackageInfo((Context) ReaderApplication.getInstance()).packageName)
	            .setAction(_category)
	            .setLabel(_action)
	            .setValue(_value)
	            .build();
	        
	        tracker.send(event);
	        Log.d("Ralsavia", "PPGoogleAnalyticsProvider - sent " + _category);
		} catch (Exception e) {
			Logger.error("PPGoogleAnalyticsProvider - Exception tracking Google Event: " + e.getMessage());
		}
	}
	
	/**
	 * Returns -1 for anything Long.parseLong rejects, including null, empty text and numbers
	 * beyond the long range.
	 */
	private long parseEventValue(String _value) {
		try {
			return Long.parseLong(_value);
		} catch (NumberFormatException e) {
			return -1;
		}
	}
        
    @Override
	public void onIssueOpen(Issue _issue) {
    	String resource = String.format("%s/%s", _issue.getPublicationId(), _issue.getIssueId());
        
    	String pageName = String.format("/download/%s", resource);
    	// The screen name is set before the event is sent, so the download hit carries
    	// "/download/p/i"; it stays on the tracker for later hits until replaced.
    	tracker.setScreenName(pageName);
    	
    	trackEvent("download", resource);
    }
    
    @Override
    public void schedulePageView(Issue _issue, int _pageNumber, String _section) {
    	// Example: publication "p", issue "i" and page 7 give resource "p/i/007" and screen
    	// "/read/p/i/007"; pages above 999 keep all their digits.
    	String resource = String.format("%s/%s/%03d", _issue.getPublicationId(), _issue.getIssueId(), _pageNumber);
        
        String pageName = String.format("/read/%s", resource);
        tracker.setScreenName(pageName);
        
        trackEvent("read", resource);
        Log.d("Ralsavia", "PPGoogleAnalyticsProvider.startRead - " + pageName);
    }
    
    @Override
	public void trackIssueAction(Issue _issue, String _name, String _resource, String _options) {
    	// Only "video" and "gallery" produce an event; other names are ignored, and a null name
    	// throws.
    	if (_name.equals("video")) {
        	trackEvent("video", _resource);
        } else if (_name.equals("gallery")) {
        	trackEvent("gallery", _resource);
        }
	}
    
    @Override
    public void onAdStart(String _adServer, String _adId) {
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
	public void trackTitle(String _title) { }

	@Override
	public void trackCampaign(String _adServer, String _campaignId) { }
	
	@Override
	public void trackContext(String _adServer, String _contextId) { }
	
}
