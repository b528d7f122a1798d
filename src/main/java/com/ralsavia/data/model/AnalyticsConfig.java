/*
 * Splits the analytics JSON into google, flurry and adobe provider sections. It exposes enabled
 * flags and keys for Google and Flurry, which AppConfiguration copies into the legacy
 * configuration.
 */
package com.ralsavia.data.model;

import com.ralsavia.reader.util.JsonDataObject;

public class AnalyticsConfig extends JsonDataObject<AnalyticsConfig> {
    private final String googleName = "google";
    private final String flurryName = "flurry";
    private final String adobeName = "adobe";

    private final String enabledKey = "enabled";
    private final String apiKeyName = "apiKey";
    private final String trackingIdName = "trackingId";

    private AnalyticsProviderConfig googleSection;
    private AnalyticsProviderConfig flurrySection;
    private AnalyticsProviderConfig adobeSection;

    @Override
    public AnalyticsConfig setData(String data) {
        return load(data);
    }

    public AnalyticsConfig load(String data) {
        // The base parse runs first, so the section lookups below read the new data.
        AnalyticsConfig instance = super.setData(data);

        googleSection = new AnalyticsProviderConfig(this).setData(getString("google"));
        flurrySection = new AnalyticsProviderConfig(this).setData(getString("flurry"));
        adobeSection = new AnalyticsProviderConfig(this).setData(getString("adobe"));
        return instance;
    }

    public boolean isFlurryEnabled() {
        // The cast unboxes the value, so if getObject returns null for a missing flag this throws
        // instead of returning false.
        return (boolean)flurrySection.getObject(enabledKey);
    }

    public boolean isGoogleEnabled() {
        return (boolean)googleSection.getObject(enabledKey);
    }

    public String getFlurryApiKey() {
        return flurrySection.getString(apiKeyName);
    }

    /**
     * Read only by AppConfiguration.loadLegacyConfiguration, and only when isGoogleEnabled is
     * true.
     */
    public String getGoogleTrackingId() {
        return googleSection.getString(trackingIdName);
    }
}
