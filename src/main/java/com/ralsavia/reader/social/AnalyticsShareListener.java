/*
 * Reports successful shares to analytics: each success records one event built from the category
 * and label fixed at construction plus the shared link, while an error reports nothing.
 */
package com.ralsavia.reader.social;

import com.ralsavia.reader.analytics.AnalyticsManager;

/**
 * Tracks a successful share as an analytics event.
 */
public class AnalyticsShareListener implements ShareListener {
  private final String eventCategory;
  private final String eventLabel;

  public AnalyticsShareListener(String eventCategory, String eventLabel) {
    this.eventCategory = eventCategory;
    this.eventLabel = eventLabel;
  }

  @Override
  public void onSuccess(String link) {
    AnalyticsManager.getInstance().trackEventWithCategory(eventCategory, link, eventLabel);
  }

  @Override
  public void onError(String link) {

  }

}
