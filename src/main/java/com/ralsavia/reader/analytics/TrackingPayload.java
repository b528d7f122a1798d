/*
 * Pairs the tracking URL with the context map built by buildPageInfo for trackPage; the map is
 * stored as passed, not copied.
 */
package com.ralsavia.reader.analytics;

import java.util.Map;

class TrackingPayload {

	private final String url;
	private final Map<String, Object> payload;
	final MarketingCloudProvider provider;

	public TrackingPayload(MarketingCloudProvider provider, String url, Map payload)
	{
		this.provider = provider;
		this.url = url;
		this.payload = payload;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, Object> getPayload() {
		return payload;
	}
}
