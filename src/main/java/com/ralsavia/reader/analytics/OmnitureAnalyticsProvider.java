/*
 * Reports reader analytics to Adobe's ADMS measurement library, keeping pending state so that it
 * can send durations. When an issue opens, it records the download in a string set. That record is
 * reported with its elapsed time as "download" or "downloadCanceled" once trackPageDetail or
 * clearPageDetail is called for the same issue. Page views and ad views wait in lists filled by
 * schedulePageView and onAdStart. cancelPendingPage or trackMessage then removes each one and
 * sends "read" or "advImpression" with the time it was shown. Every hit goes through sendEvent,
 * and the measurement object is configured on the first activity start of this provider.
 */
package com.ralsavia.reader.analytics;

import android.app.Activity;
import android.content.Context;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.analytics.tracker.AdViewRecord;
import com.ralsavia.reader.analytics.tracker.DelayedEvent;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.StringSetPreferences;
import com.ralsavia.reader.util.debug.Logger;

import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OmnitureAnalyticsProvider extends AnalyticsProviderBase {

	/**
	 * Set by configure so that later activity starts skip reconfiguration; it is per provider
	 * instance and never reset.
	 */
	private boolean sessionStarted = false;
	private final String reportSuite; 
	private final String trackingServer;
	/**
	 * Copy-on-write lists let entries be added and removed while other threads read or iterate,
	 * with each iteration seeing a snapshot.
	 */
	private final List<DelayedEvent> pageViews = new CopyOnWriteArrayList<DelayedEvent>();
	private final List<AdViewRecord> adViews = new CopyOnWriteArrayList<AdViewRecord>();
	/**
	 * Unlike the two lists, download entries live in a StringSetPreferences set named by
	 * PPActiveDownloadsPref; each entry has the form noted in onIssueOpen.
	 */
	private final StringSetPreferences activeDownloads;

	private static final String PPIdProperty = "productId";
	private static final String PPTypeProperty = "type";
	private static final String PPAmountProperty = "price";
	private static final String PPCurrencyProperty = "currency";
	
	private static final String PPActiveDownloadsPref = "OmnitureActiveDownloads";
	
	private static final String PPPublicationId = "publicationId";
	private static final String PPIssueId = "issueId";
	private static final String PPIssueType = "issueType";
	private static final String PPDuration = "durationMs";
	private static final String PPPage = "pageId";
	private static final String PPSize = "sizeBytes";
	private static final String PPUrl = "url";
	private static final String PPTitle = "title";
	private static final String PPNetworkType = "networkType";
		
	public OmnitureAnalyticsProvider(String _reportSuite, String _trackingServer) {
		super();
		
		reportSuite = _reportSuite;
		trackingServer = _trackingServer;
		activeDownloads = new StringSetPreferences(PPActiveDownloadsPref, (Context) ReaderApplication.getInstance());
	}

    @Override
	public void onActivityStart(Activity _activity) {
		com.adobe.adms.measurement.ADMS_Measurement omniture = com.adobe.adms.measurement.ADMS_Measurement.sharedInstance(_activity);
		
		// Configuration runs once per provider, but startActivity is still called on every
		// activity start.
		if (!sessionStarted) {
			configure(omniture);
		}
		
        omniture.startActivity(_activity);
	}
	
	private void configure(com.adobe.adms.measurement.ADMS_Measurement _omniture) {
		_omniture.configureMeasurement(reportSuite, trackingServer);
		_omniture.setSSL(false);
		// Offline tracking stays on whatever the network state, so hits made without a
		// connection are queued until it returns.
		_omniture.setOfflineTrackingEnabled(true);
		
		sessionStarted = true;
	}
	
	@Override
	public void onActivityStop(Activity _activity) {		 
        // Uses the no-argument sharedInstance, so it relies on onActivityStart having already
        // fetched the instance with an activity.
        com.adobe.adms.measurement.ADMS_Measurement.sharedInstance().stopActivity();
	}
	
	@Override
	public void trackEvent(String _eventName, String _resource) {
		Hashtable<String, Object> trackingData = new Hashtable<String, Object>();
		
		// With a null resource the table stays empty, and the event is still sent under its name
		// alone.
		if (_resource != null) {
			trackingData.put(_eventName, _resource);
		}
		
		sendEvent(trackingData, _eventName);
	}
		
	@Override
	public void onIssueOpen(Issue _issue) {
		String pID = _issue.getPublicationId();
		String iID = _issue.getIssueId();
		boolean exists = false;
		
		// entries are stored as "publicationId/issueId/startTimestamp"
		for (String s : activeDownloads.getSet()) {
			String[] sep = s.split("/");
			// Only the first two fields are compared, so reopening the same issue keeps the
			// original start time; e.g. an existing "p/i/1000" blocks adding "p/i/2000".
			exists = (pID.equals(sep[0]) && iID.equals(sep[1]) ? true : exists);
		}
		
		if (!exists) {
			String newVal = String.format("%s/%s/%d", pID, iID, System.currentTimeMillis());
			activeDownloads.addString(newVal);
		}
	}
	
	@Override
	public void trackPageDetail(Issue _issue, int _downloadTime, String _networkType) {
		for (String s : activeDownloads.getSet()) {
			String[] sep = s.split("/");
			
			String pID = _issue.getPublicationId();
			String iID = _issue.getIssueId();
			// Elapsed time is measured from the stored start, so an entry "p/i/1000" handled at
			// 4500 ms gives durationMs "3500". It is computed for every entry before the match
			// check, so each stored entry needs a numeric third field.
			String downTime = String.valueOf(System.currentTimeMillis() - Long.parseLong(sep[2]));
			String type = _issue.isFolio() ? "folio" : "pdf";
			
			if (pID.equals(sep[0]) && iID.equals(sep[1])) {
				Hashtable<String, Object> trackingData = new Hashtable<String, Object>();
				trackingData.put(PPPublicationId, pID);
				trackingData.put(PPIssueId, iID);
				trackingData.put(PPDuration, downTime);
				trackingData.put(PPIssueType, type);
				trackingData.put(PPSize, String.valueOf(_downloadTime));
				trackingData.put(PPNetworkType, _networkType);
				
				sendEvent(trackingData, "download");
				// Once the entry is removed, a later trackPageDetail or clearPageDetail for the
				// same issue finds nothing and sends nothing.
				activeDownloads.removeString(s);
			}
		}
	}	
	
	@Override
	public void clearPageDetail(Issue _issue, int _downloadTime, String _networkType) {
		for (String s : activeDownloads.getSet()) {
			String[] sep = s.split("/");
			
			String pID = _issue.getPublicationId();
			String iID = _issue.getIssueId();
			String type = _issue.isFolio() ? "folio" : "pdf";
			
			// Matching works as in trackPageDetail, but no duration is sent and the event is named
			// "downloadCanceled".
			if (pID.equals(sep[0]) && iID.equals(sep[1])) {
				Hashtable<String, Object> trackingData = new Hashtable<String, Object>();
				trackingData.put(PPPublicationId, pID);
				trackingData.put(PPIssueId, iID);
				trackingData.put(PPIssueType, type);
				trackingData.put(PPSize, String.valueOf(_downloadTime));
				trackingData.put(PPNetworkType, _networkType);
				
				sendEvent(trackingData, "downloadCanceled");
				activeDownloads.removeString(s);
			}
		}
	}	
	
	@Override
	public void schedulePageView(Issue _issue, int _pageNumber, String _section) {
		// Nothing is sent yet; the start time is kept so cancelPendingPage can report how long the
		// page was shown.
		DelayedEvent newDelayedEvent = new DelayedEvent(_issue, _pageNumber, _section, System.currentTimeMillis());
		
		pageViews.add(newDelayedEvent);
	}

	@Override
	public void cancelPendingPage(Issue _issue, int _pageNumber) {
		// This probe has no section and a zero timestamp. indexOf finds the stored entry through
		// DelayedEvent.equals, and the section and timestamp used below come from the removed
		// entry, not from the probe.
		DelayedEvent delayedEvent = new DelayedEvent(_issue, _pageNumber, null, 0);
		
		int index = pageViews.indexOf(delayedEvent);
		// Only the first matching entry is removed and reported per call; if none matches, nothing
		// is sent.
		if (index != -1) {
			delayedEvent = pageViews.remove(index);
			
			Hashtable<String, Object> trackingData = new Hashtable<String, Object>();
			trackingData.put(PPPublicationId, delayedEvent.getIssue().getPublicationId());
			trackingData.put(PPIssueId, delayedEvent.getIssue().getIssueId());
			trackingData.put(PPPage, String.valueOf(delayedEvent.getPage()));
			trackingData.put(PPIssueType, delayedEvent.getIssue().isFolio() ? 
					"folio" : "pdf");
			
			String section = delayedEvent.getSection();
			if (section != null) {
				trackingData.put(PPTitle, section);
			}
			
			// Example: scheduled at 10000 ms and cancelled at 16500 ms gives durationMs "6500".
			long pageDuration = System.currentTimeMillis() - delayedEvent.getTimestamp();
			trackingData.put(PPDuration, String.valueOf(pageDuration));
			sendEvent(trackingData, "read");
		}
	}
	
	@Override
	public void trackIssueAction(Issue _issue, String _name, String _resource, String _options) {
		Hashtable<String, Object> trackingData = new Hashtable<String, Object>();
		
		trackingData.put(PPPublicationId, _issue.getPublicationId());
		trackingData.put(PPIssueId, _issue.getIssueId());
		trackingData.put(PPTypeProperty, _name);
		// Resource and options are optional and become url and title only when they are non-null.
		if (_resource != null) {
			trackingData.put(PPUrl, _resource);
		}
		
		if (_options != null) {
			trackingData.put(PPTitle, _options);
		}
		
		sendEvent(trackingData, "feature");
	}
	
	/**
	 * Exceptions from the measurement library are logged here and not rethrown to the tracking
	 * methods.
	 */
	private void sendEvent(Hashtable<String, Object> _event, String _name) {
		try {
			com.adobe.adms.measurement.ADMS_Measurement.sharedInstance().trackEvents(_name, _event);
		} catch (Exception e) {
			Logger.error("PPOmnitureAnalyticsProvider.trackEvent: Exception tracking event: " + e.getMessage());
		}
	}
	
	@Override
	public void trackTag(String _eventName, String _tag) {
		Hashtable<String, Object> trackingData = new Hashtable<String, Object>();
		trackingData.put(PPUrl, _tag);
		
		sendEvent(trackingData, _eventName);
	}
        
	@Override
	public void onAdStart(String _adServer, String _adId) {
		AdViewRecord newAdViewRecord = new AdViewRecord(_adId, _adServer, System.currentTimeMillis());
		adViews.add(newAdViewRecord);
	}
		
	@Override
	public void trackMessage(String _adServer, String _adId) {
		// The lookup works as for page views: the probe matches through equals, and the URL and
		// start time come from the stored record. For example, a start at 2000 ms and a message at
		// 7000 ms send durationMs "5000".
		AdViewRecord adViewRecord = new AdViewRecord(_adId, _adServer, 0);
		
		int index = adViews.indexOf(adViewRecord);
		if (index != -1) {
			adViewRecord = adViews.remove(index);
			
			Hashtable<String, Object> trackingData = new Hashtable<String, Object>();
			trackingData.put(PPUrl, adViewRecord.getUrl());
			trackingData.put(PPTypeProperty, _adServer);
			long viewAdDuration = System.currentTimeMillis() - adViewRecord.getTimestamp();
			trackingData.put(PPDuration, String.valueOf(viewAdDuration));
			sendEvent(trackingData, "advImpression");
		}	
	}
	
	@Override
	public void trackProduct(String _adServer, String _productId) {
		Hashtable<String, Object> trackingData = new Hashtable<String, Object>();
		trackingData.put(PPUrl, _productId);
		trackingData.put(PPTypeProperty, _adServer);
		sendEvent(trackingData, "advClick");
	}
    
	@Override
	public void trackDetailedEvent(String _category, String _action, String _label, String _value) {
		Hashtable<String, Object> trackingData = new Hashtable<String, Object>();
		// Category maps to productId, label to price and value to currency; the action argument is
		// not sent.
		trackingData.put(PPIdProperty, _category);
		trackingData.put(PPAmountProperty, _label);
		trackingData.put(PPCurrencyProperty, _value);
		
		sendEvent(trackingData, "completedPurchase");
	}
	
	@Override
	public void trackCampaign(String _adServer, String _campaignId) { }
	
	@Override
	public void trackContext(String _adServer, String _contextId) { }
	
	@Override
	public void trackTitle(String _title) { }
    
}
