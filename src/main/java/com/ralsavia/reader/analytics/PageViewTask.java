/*
 * Runs on the provider's scheduler after the delay set by schedulePageView. It reports the page
 * only if removing its event from pendingEvents succeeds, so a cancelled event is skipped. Folio
 * issues report as "folio", others as "pdf", and positions below 1 are never reported.
 */
package com.ralsavia.reader.analytics;

import com.ralsavia.reader.analytics.tracker.DelayedEvent;
import com.ralsavia.reader.cache.Issue;

class PageViewTask implements Runnable {

   private final DelayedEvent event;
   final MarketingCloudProvider provider;
   private final int position;

   public PageViewTask(MarketingCloudProvider provider, DelayedEvent event, int position) {
      this.provider = provider;
      this.event = event;
      this.position = position;
   }

   @Override
   public void run() {
      if (provider.pendingEvents.remove(event)) {
         final Issue issue = event.getIssue();
         String type = issue.isFolio() ? "folio" : "pdf";

         if (position > 0) {
            provider.trackPendingPage(event, issue, type);
         }
      }
   }
}
