/*
 * Reports reader analytics through the older GoogleAnalyticsTracker singleton, using the tracking
 * ID kept from construction. Each activity start opens a new session and sets the dispatch period.
 * Each activity stop dispatches queued hits and ends the session. Issue opens and page views send
 * an event through trackEvent and then a page view under "/download/..." or "/read/...", while
 * video, gallery and ad callbacks map to single events. All other tracking hooks are overridden
 * with empty bodies, so this provider ignores those calls.
 */
package com.ralsavia.reader.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.debug.Logger;

import junit.framework.Assert;

public class LegacyGoogleAnalyticsProvider extends AnalyticsProviderBase {

	private final String trackingId;
	
	public LegacyGoogleAnalyticsProvider(String _trackingId) {
		super();
		
		// A null ID fails this assertion, so every session started later has a non-null ID.
		Assert.assertNotNull(_trackingId);
		trackingId = _trackingId;
		
		Log.d("Ralsavia","PPLegacyGoogleAnalyticsProvider - " + trackingId);
	}
		
		@Override
		public void onActivityStart(Activity _activity) {
	        com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance().startNewSession(trackingId, 30, _activity);	        
	        com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance().setDispatchPeriod(180);
		}
		
		@Override
		public void onActivityStop(Activity _activity) {
	        // dispatch() runs before stopSession(), so hits queued during the activity are sent
	        // before the session ends.
	        com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance().dispatch();
	        com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance().stopSession();
		}
		
		@Override
		public void trackEvent(String _category, String _resource) {
			try {
				// Every event goes out with the app's package name as category, the caller's name
				// as action, the resource as label and a fixed value of 1; exceptions are logged,
				// not rethrown.
				com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance().trackEvent(PPUtilities.getAppPackageInfo((Context) ReaderApplication.getInstance()).packageName, _category, _resource, 1);
				Logger.debug("PPLegacyGoogleAnalyticsProvider.trackEvent - " + _category + " tracked");
			} catch (Exception e) {
				Logger.error("PPLegacyGoogleAnalyticsProvider.trackEvent - Exception tracking Google Event: " + e.getMessage());
			}
		}
		
		@Override
		public void onIssueOpen(Issue _issue) {
			String resource = String.format("%s/%s", _issue.getPublicationId(), _issue.getIssueId());
			
			// The event is sent before the page view. For publication "p" and issue "i", the event
			// uses "p/i" and the page view uses "/download/p/i".
			trackEvent("download", resource);
			String pageName = String.format("/download/%s", resource);
			com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance().trackPageView(pageName);
			
			Logger.debug("PPLegacyGoogleAnalyticsProvider.trackIssueDownloadStarted - " + pageName);
		}

 		@Override
 		public void schedulePageView(Issue _issue, int _pageNumber, String _section) {
 			// Page numbers are padded to three digits, so page 12 of "p"/"i" is tracked as event
 			// "p/i/012" and page "/read/p/i/012".
 			String resource = String.format("%s/%s/%03d", _issue.getPublicationId(), _issue.getIssueId(), _pageNumber);
 			
 			trackEvent("read", resource);
 			String pageName = String.format("/read/%s", resource);
 			com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance().trackPageView(pageName);
 			
 			Logger.debug("PPLegacyGoogleAnalyticsProvider.startRead - " + pageName);
 		}
 		
 		@Override
 		public void trackIssueAction(Issue issue, String name, String resource, String options) {
 			// Only "video" and "gallery" produce an event; other names are ignored, and a null
 			// name throws.
 			if (name.equals("video")) {
 				trackEvent("video", resource);
 			} else if (name.equals("gallery")) {
 				trackEvent("gallery", resource);
 			}
 		}
 		
 		@Override
 		public void trackScreen(String _resource) { }
 		 		
 		@Override
 		public void trackTitle(String _title) { }
 		
 		@Override
 		public void trackSection(String _section, String _owner, String _pageType) { }
 		
 		@Override
		public void trackTag(String action, String tag) { }
 		
 		@Override
 		public void trackCategory(String _category, String _owner, String _pageType) { }
 		
 		@Override
 		public void trackLink(String _action, String _resource) { }

		@Override
        public void trackNamedEvent(String category, String action, String label) { }

		@Override
        public void trackPageDetail(Issue _issue, int _duration, String _networkType) { }
		
		@Override
        public void clearPageDetail(Issue _issue, int _duration, String _networkType) { }
	
		@Override
        public void trackIssueEvent(Issue _issue, String _eventName, String _resource) { }
		
        @Override
        public void trackDetailedEvent(String _category, String _action, String _label, String _value) { }
        
		@Override
		public void trackMediaEvent(String _hostname, String _section, int _offset, String _resource, String _mediaId, String action) { }
    	
		@Override
		public void onAdStart(String _adServer, String _adId) {
			// Ad starts, errors and clicks become "ad", "ad-error" and "ad-click" events labelled
			// with the ad, action or product ID.
			trackEvent("ad", _adId);
		}
		
		@Override
		public void trackAction(String _adServer, String _actionId) {
			trackEvent("ad-error", _actionId);
		}
		
		@Override
		public void trackMessage(String _adServer, String _messageId) { }
		
		@Override
		public void trackProduct(String _adServer, String _productId) {
			trackEvent("ad-click", _productId);
		}
    	
    	@Override
		public void trackCampaign(String _adServer, String _campaignId) { }
		
		@Override
		public void trackContext(String _adServer, String _contextId) { }

		@Override
		public void cancelPendingPage(Issue _issue, int _pageNumber) { }
			
}
