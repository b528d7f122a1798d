/*
 * Keeps a request's cache headers in a string map, restores them from stored JSON through fromJson
 * and writes them back through toString, so the two make a round trip. addToRequest then copies
 * every entry onto an HttpURLConnection. Only the setters write the three known header keys, and
 * only those three keys reach the JSON.
 */
package com.ralsavia.reader.cache;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encapsulates the headers used in the HTTP requests
 * Currently HTTP headers can be:
 * - X-Ralsavia-Cache-Timestamp: the cache timestamp
 * - If-Modified-Since
 * - If-None-Match
 */
public class CacheHeaders extends HashMap<String, String> {

	/**
	 * Invalid JSON leaves headersJson null, so each lookup yields null and an empty CacheHeaders
	 * comes back. A stored timestamp "1500" is parsed to 1500 and stored again as the string
	 * "1500".
	 */
	public static CacheHeaders fromJson(String readHeadersFromFile) {
		CacheHeaders result = new CacheHeaders();
		JSONObject headersJson = null;
		try {
			headersJson = new JSONObject(readHeadersFromFile);
		} catch (JSONException e) {
			// Swallow and proceed
		}
		String cacheTimestamp = getStringOrNull(headersJson, "X-Ralsavia-Cache-Timestamp");
		if (cacheTimestamp != null) {
			result.setCacheTimestamp(Long.parseLong(cacheTimestamp));
		}
		String modifiedSince = getStringOrNull(headersJson, "If-Modified-Since");
		if (modifiedSince != null) {
			result.setIfModifiedSince(modifiedSince);
		}
		String noneMatch = getStringOrNull(headersJson, "If-None-Match");
		if (noneMatch != null) {
			result.setIfNoneMatch(noneMatch);
		}

		return result;
	}

	/**
	 * Gives null for a null object or a missing key, which fromJson treats as an absent header.
	 */
	private static String getStringOrNull(JSONObject headersJson, String jsonKey) {
		String result = null;
		try {
			if (headersJson != null) {
				result = headersJson.getString(jsonKey);
			}
		} catch (JSONException e) {
			// Swallow and return null
		}
		return result;
	}

	public void addToRequest(HttpURLConnection conn) {
		// Every entry is sent, including any put straight through the HashMap methods rather than
		// the setters.
		for (Entry<String, String> header : entrySet()) {
			conn.addRequestProperty(header.getKey(), header.getValue());
		}
	}

	public void setIfModifiedSince(String timestamp) {
		this.put("If-Modified-Since", timestamp);
	}


	public void setIfNoneMatch(String etag) {
		this.put("If-None-Match", etag);
	}


	public void setCacheTimestamp(long timestamp) {
		this.put("X-Ralsavia-Cache-Timestamp", String.valueOf(timestamp));
	}

	public String getCacheTimestamp() {
		return this.get("X-Ralsavia-Cache-Timestamp");
	}

	public long getCacheTimestampMillis() {
		return Long.valueOf(this.getCacheTimestamp());
	}

	@Override
	public boolean equals(Object object) {
		boolean result = false;
		if (object != null && object instanceof CacheHeaders) {
			CacheHeaders that = (CacheHeaders) object;
			// Equality rests on the cache timestamp string alone; the other two headers play no
			// part.
			result = that.getCacheTimestamp().equals(this.getCacheTimestamp());
		}
		return result;
	}

	@Override
	public String toString() {
		JSONObject headersJson = new JSONObject();
		putIfNotEmpty(headersJson, "X-Ralsavia-Cache-Timestamp", getCacheTimestamp());
		putIfNotEmpty(headersJson, "If-Modified-Since", get("If-Modified-Since"));
		putIfNotEmpty(headersJson, "If-None-Match", get("If-None-Match"));
		return headersJson.toString();
	}

	private void putIfNotEmpty(JSONObject headersJson, String key, String value) {
		// TextUtils.isEmpty is true for both null and "", so unset headers are left out of the
		// JSON rather than written.
		if (!TextUtils.isEmpty(value)) {
			try {
				headersJson.put(key, value);
			} catch (JSONException e) {
				// Swallow just don't add this value
			}
		}
	}
}
