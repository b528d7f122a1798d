package com.ralsavia.reader.analytics.tracker;

/**
 * An ad shown at a time. Two records are equal when url and ad id match, whatever their
 * timestamps, so a record built with timestamp 0 finds the stored one.
 */
public class AdViewRecord {

    private final String url;
    private final String adId;
    private final long timestamp;

    public AdViewRecord(String url, String adId, long timestamp) {
        this.url = url;
        this.adId = adId;
        this.timestamp = timestamp;
    }

    public String getUrl() {
        return url;
    }

    public String getAdId() {
        return adId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AdViewRecord)) {
            return false;
        }
        AdViewRecord other = (AdViewRecord) o;
        return String.valueOf(url).equals(String.valueOf(other.url))
                && String.valueOf(adId).equals(String.valueOf(other.adId));
    }

    @Override
    public int hashCode() {
        return String.valueOf(url).hashCode() * 31 + String.valueOf(adId).hashCode();
    }
}
