/*
 * Opens HTTP connections that carry app and device details from the settings snapshot as custom
 * headers. Each connection also gets gzip acceptance, the web view user agent, an optional bearer
 * token and the web view cookies for the URL. saveCookies writes response Set-Cookie values back
 * into the same CookieManager. readResponse unwraps gzip bodies and can pass them through the page
 * cache. Any failure inside openConnection comes out as an IOException naming the URL.
 */
package com.ralsavia.reader.util;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.ralsavia.reader.AppSettings;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.debug.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

public class HttpConnectionFactory {

	private final int connectTimeout;
	private final int readTimeout;
	private final CookieManager cookieManager;

	public HttpConnectionFactory() {

		this.connectTimeout = 60000;
		this.readTimeout = 60000;
		// This is the process-wide web view cookie store, so these requests and the web views
		// share cookies.
		this.cookieManager = CookieManager.getInstance();
	}

	/**
	 * Creates an HTTP connection to request resources from an HTTP server
	 * using the application bundle information
	 * @param url URL to request
	 * @return HTTPURLConnection
	 * @throws IOException Something went wrong with the application package definition or the given HTTP url
	 */
	public HttpURLConnection openConnection(String url) throws IOException {
		try {
			// A URL whose connection is not an HttpURLConnection fails this cast and is reported
			// as malformed.
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(this.connectTimeout);
			conn.setReadTimeout(this.readTimeout);
			conn.setAllowUserInteraction(false);

			// Header values are URL-encoded from one settings snapshot. The screen header joins
			// width and height with x, e.g. 1080x1920.
			JSONObject bundleInfo = AppSettings.getInstance().getFullState();
			conn.addRequestProperty("X-Ralsavia-Bundle-Id", 
					PPUtilities.getUrlEncodedJsonString(bundleInfo, "bundleId"));
			conn.addRequestProperty("X-Ralsavia-Bundle-Version",
					PPUtilities.getUrlEncodedJsonString(bundleInfo, "bundleVersion"));
			conn.addRequestProperty("X-Ralsavia-System-Name",
					PPUtilities.getUrlEncodedJsonString(bundleInfo, "systemName"));
			conn.addRequestProperty("X-Ralsavia-System-Version",
					PPUtilities.getUrlEncodedJsonString(bundleInfo, "systemVersion"));
			conn.addRequestProperty("X-Ralsavia-Device-Type",
					PPUtilities.getUrlEncodedJsonString(bundleInfo, "deviceType"));
			conn.addRequestProperty("X-Ralsavia-Device-Screen",
					PPUtilities.getUrlEncodedJsonString(bundleInfo, "screenWidth") + "x" + PPUtilities.getUrlEncodedJsonString(bundleInfo, "screenHeight"));
			conn.addRequestProperty("X-Ralsavia-Drm",
					PPUtilities.getUrlEncodedJsonString(bundleInfo, "drm"));

			// Because gzip is requested explicitly, the body may arrive compressed; readResponse
			// handles that by checking Content-Encoding.
			conn.setRequestProperty("Accept-Encoding", "gzip");
			conn.setRequestProperty("User-Agent", 
					PPUtilities.getJsonString(bundleInfo, "webViewUserAgent"));

			addAuthHeader(conn, bundleInfo);

			// No Cookie header is sent when the store holds none for this URL.
			String cookies = this.cookieManager.getCookie(url);
			if (cookies != null) {
				conn.setRequestProperty("Cookie", cookies);
			}

			Logger.debug("HttpUrlConnectionUtils.getNewConnection - created new connection [ " 
					+ conn.getRequestProperty("User-Agent") + " ]");

			return conn;
		} catch (ClassCastException cce) {
			throw new IOException("The given HTTP url is not valid or malformed: " + url, cce);
		} catch (Exception e) {
			// Any other failure, such as a malformed URL, is rethrown with its original cause.
			throw new IOException("Exception processing the following HTTP url: " + url, e);
		}
	}

	private void addAuthHeader(HttpURLConnection conn, JSONObject bundleInfo) {
		String authToken = PPUtilities.getJsonString(bundleInfo, "authToken");
		if (!TextUtils.isEmpty(authToken)) {
			conn.setRequestProperty("Authorization", "Bearer " + authToken);
		}
	}

	/**
	 * Process using the cookie manager the headers received
	 * in the given connection to save received cookies.
	 * @param conn HTTPURLConnection to process and extract cookies.
	 */
	public void saveCookies(HttpURLConnection conn) {
		// Each Set-Cookie value is stored against the connection's URL. A response without that
		// header stores nothing.
		Map<String, List<String>> headerFields = conn.getHeaderFields();
		List<String> cookiesHeader = headerFields.get("Set-Cookie");

		if (cookiesHeader != null && !cookiesHeader.isEmpty()) {
			String url = conn.getURL().toString();

			for (final String cookie : cookiesHeader) {
				this.cookieManager.setCookie(url, cookie);
			}
		}
	}

	/**
	 * conn's body is wrapped in GZIPInputStream only when Content-Encoding is exactly gzip. With
	 * useCache, conn2's body gets the same treatment, judged by conn's encoding, and the stream
	 * from pageCache.wrapStream replaces the result. conn2 is read only in that case, so it may be
	 * null otherwise.
	 */
	public InputStream readResponse(HttpURLConnection conn, HttpURLConnection conn2, 
			boolean useCache, PageCache pageCache) throws IOException {

		String encoding = conn.getHeaderField("Content-Encoding");

		InputStream is = conn.getInputStream();
		boolean isGzip = false;
		if (encoding != null && encoding.equals("gzip")) {
			isGzip = true;
		}

		if (isGzip)
			is = new GZIPInputStream(is);

		if (useCache) {
			InputStream sis = conn2.getInputStream();
			if (isGzip)
				sis = new GZIPInputStream(sis);

			is = pageCache.wrapStream(is, sis);
		}

		return is;
	}

	/**
	 * Plain read without caching, so the null second connection is never touched.
	 */
	public InputStream getInputStream(HttpURLConnection conn) throws IOException {
		return readResponse(conn, null, false, PageCache.getInstance());
	}

}
