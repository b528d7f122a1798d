/*
 * Maps event parameter key names to Google Analytics custom dimension indexes 1 to 18, which
 * sendToAnalytics uses to attach string values to each hit.
 */
package com.ralsavia.reader.analytics.tracker;

import java.util.HashMap;

final class IntParamIndexMap extends HashMap<String, Integer>
{
    /**
     * Reads the static key strings of AnalyticsTracker, so it must be constructed after they are
     * set, which the ordering in that static block ensures. Changing an index changes which
     * dimension receives the value in reports.
     */
    IntParamIndexMap() {
        this.put(AnalyticsTracker.PUBLICATION_ID, 1);
        this.put(AnalyticsTracker.ISSUE_ID, 2);
        this.put(AnalyticsTracker.ISSUE_TYPE, 3);
        this.put(AnalyticsTracker.NETWORK_TYPE, 4);
        this.put(AnalyticsTracker.URL, 5);
        this.put(AnalyticsTracker.PLATFORM, 6);
        this.put(AnalyticsTracker.USER_ID, 7);
        this.put(AnalyticsTracker.TITLE, 8);
        this.put(AnalyticsTracker.PRODUCT_ID, 9);
        this.put(AnalyticsTracker.MESSAGE, 10);
        this.put(AnalyticsTracker.TYPE, 11);
        this.put(AnalyticsTracker.BUNDLE_ID, 12);
        this.put(AnalyticsTracker.DEVICE_ID, 13);
        this.put(AnalyticsTracker.IS_SUBSCRIBED, 14);
        this.put(AnalyticsTracker.PUBLICATION_NAME, 15);
        this.put(AnalyticsTracker.ISSUE_NAME, 16);
        this.put(AnalyticsTracker.PAGE_ID, 17);
        this.put(AnalyticsTracker.PRODUCT_TYPE, 18);
    }
}
