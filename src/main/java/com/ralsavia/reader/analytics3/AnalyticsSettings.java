package com.ralsavia.reader.analytics3;

/**
 * Supplies the tracking id the own analytics tracker mirrors its events under.
 */
public interface AnalyticsSettings {

	String getTrackingId();
}
