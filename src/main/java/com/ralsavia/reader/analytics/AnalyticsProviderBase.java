/*
 * Supplies do-nothing defaults for the tracker interface, so each analytics provider overrides
 * only the calls it reports. Every method here returns without effect except two. decorateUrl
 * hands back the URL unchanged. shouldTrack filters event names against the prefixes from
 * getPrefixes. trackCampaign, trackContext and trackTitle from the interface are not implemented
 * here, so the class stays abstract and each concrete provider must define them.
 */
package com.ralsavia.reader.analytics;

import android.app.Activity;

import com.ralsavia.reader.cache.Issue;

import java.util.Map;

public abstract class AnalyticsProviderBase implements AnalyticsTracker {

   @Override
   public void onActivityStart(Activity activity) {
   }

   @Override
   public void onActivityStop(Activity activity) {
   }

   @Override
   public void trackEvent(String eventName, String json) {
   }

   @Override
   public void onIssueOpen(Issue issue) {
   }

   @Override
   public void schedulePageView(Issue issue, int page, String section) {
   }

   @Override
   public void cancelPendingPage(Issue issue, int page) {
   }

   @Override
   public void trackScreen(String screen) {
   }

   @Override
   public void trackIssueAction(Issue issue, String category, String action, String value) {
   }

   @Override
   public void trackLink(String action, String category) {
   }

   @Override
   public void trackTag(String eventName, String eventProperty) {
   }

   @Override
   public void onAdStart(String adType, String adName) {
   }

   @Override
   public void trackAction(String eventName, String eventProperty) {
   }

   @Override
   public void trackMessage(String action, String message) {
   }

   @Override
   public void trackProduct(String action, String message) {
   }

   @Override
   public void trackNamedEvent(String eventId, String eventName, String eventProperty) {
   }

   @Override
   public void trackPageDetail(Issue issue, int pageNumber, String pageName) {
   }

   @Override
   public void clearPageDetail(Issue issue, int page, String section) {
   }

   @Override
   public void trackIssueEvent(Issue issue, String eventName, String category) {
   }

   @Override
   public void trackDetailedEvent(String eventName, String action, String state, String target) {
   }

   @Override
   public void trackSection(String title, String category, String version) {
   }

   @Override
   public void trackCategory(String eventName, String eventCategory, String eventType) {
   }

   @Override
   public void trackMediaEvent(String videoName, String pageName, int currentPosition, String sectionName, String jumpTo, String jumpFrom) {
   }

   @Override
   public void refreshState() {
   }

   @Override
   public void setSubscriber(boolean subscriber) {
   }

   @Override
   public void setOrientation(int orientation) {
   }

   @Override
   public void setOnlineStatus(boolean connected) {
   }

   @Override
   public void trackOpening() {
   }

   @Override
   public void trackClose() {
   }

   @Override
   public void trackState(String stateId, Map<String, Object> params) {
   }

   @Override
   public void trackPage(String pageId, Map<String, Object> param) {
   }

   /**
    * Identity by default: a provider that adds no visitor data returns the URL exactly as given.
    */
   @Override
   public String decorateUrl(String baseUrl) {
      return baseUrl;
   }

   @Override
   public void trackSectionPath(String sectionName, String category, String sectionId) {
   }

   @Override
   public void trackVideoPlay(Issue issue, String video, String pageName, String videoPosition, int currentPosition) {
   }

   @Override
   public void trackVideoStart(String video, String videoPosition, int currentPosition) {
   }

   @Override
   public void trackVideoEnd(String video, String videoPosition, int currentPosition) {
   }

   /**
    * Returning null, as here, or an empty array makes shouldTrack accept every event; subclasses
    * return prefixes to restrict it.
    */
   public String[] getPrefixes() {
      return null;
   }

   /**
    * Se il provider di analytics ha un set di prefissi allora filtriamo le tracce
    * che iniziano con tale prefisso, altrimenti lasciamo passare tutte le richieste
    */
   @Override
   public boolean shouldTrack(final String eventName) {
      final boolean shouldTrack;
      final String[] prefixes = getPrefixes();
      // A null or empty prefix set skips matching entirely, so eventName is only dereferenced when
      // prefixes exist.
      if (prefixes != null && prefixes.length > 0) {
         boolean result = false;
         // Only the event name is lowercased; prefixes are compared as stored, so they must
         // already be lowercase to match. Example: with prefixes {"faq","gerenza"}, "FAQ Abbonati"
         // becomes "faq abbonati", starts with "faq" and yields true.
         final String lowerCase = eventName.toLowerCase();
         int i = 0;
         final int size = prefixes.length;
         // Stops at the first matching prefix; if none matches, result keeps the false of the last
         // comparison.
         while (i < size) {
            result = lowerCase.startsWith(prefixes[i]);
            if (result) {
               break;
            }
            i++;
         }
         shouldTrack = result;
      } else {
         shouldTrack = true;
      }
      return shouldTrack;
   }

	@Override
	public void onActivityResume(Activity activity) {
	}
}
