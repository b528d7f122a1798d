package com.ralsavia.reader.analytics;

/**
 * Supplies the tracking id the own analytics tracker mirrors its events under.
 */
public interface AnalyticsSettings {

	String getTrackingId();
}
