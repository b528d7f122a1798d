/*
 * Runs one API call and unwraps the reply into the result object given at construction. execute
 * picks a route by the useNetwork flag: true asks the PageCache for a file, and false fetches the
 * body as a string with PPUtilities.httpGetWithOpener. Both routes pass the same
 * ConnectionFactory, turn a missing reply into an ApiException with NO_RESPONSE_ERROR, and hand
 * the text to ApiResponse.
 */
package com.ralsavia.api.client;

import android.text.TextUtils;

import com.ralsavia.reader.util.JsonDataObject;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.cache.ConnectionFactory;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.debug.Logger;

import java.io.File;
import java.io.IOException;

/**
 * Implements a GET API request
 */
class CachedApiRequest implements ApiRequest {

	private final JsonDataObject result;
	private final String url;
	private PageCache downloader;
	private final boolean useNetwork;
	private ConnectionFactory cacheSettings;

	public CachedApiRequest( JsonDataObject result, String url,
			PageCache downloader, boolean useNetwork, ConnectionFactory cacheSettings ) {
		this.result = result;
		this.url = url;
		this.downloader = downloader;
		this.useNetwork = useNetwork;
		this.cacheSettings = cacheSettings;
	}

	@Override
	public JsonDataObject execute() throws ApiException, IOException {
		return load( result, url, useNetwork );
	}

	@Override
	public String getUrl() {
		return url;
	}

	private JsonDataObject load( JsonDataObject result, String apiValue,
			boolean useNetwork ) throws ApiException, IOException {
		return useNetwork ? loadFromNetwork( result, apiValue )
				: loadFromCache( result, apiValue );
	}

	private JsonDataObject loadFromNetwork( JsonDataObject result, String apiValue )
			throws ApiException, IOException {
		// HTTP CALL - SYNC
		File file;
		try {
			// The first lookup passes 0; on IOException a second lookup passes 3600, and an
			// IOException from that one reaches the caller. A null file, or a file that does not
			// exist afterwards, counts as no response.
			file = downloader.getCachedFileSync( apiValue, 0, true, false, cacheSettings );
		} catch (IOException e) {
			Logger.debug( "Exception trying to executing a network call to api url: "
					+ apiValue + " - Returning cached content" );

			file = downloader.getCachedFileSync( apiValue, 3600, true, false, cacheSettings );

		}
		if (file == null || !file.exists()) {
			throw new ApiException( "The server returned no response", ApiResponse.NO_RESPONSE_ERROR );
		}
		return ApiResponse.parseFile( result, file );
	}

	private JsonDataObject loadFromCache( JsonDataObject result, String apiValue )
			throws ApiException, IOException {
		// HTTP CALL - SYNC
		String content = PPUtilities.httpGetWithOpener( apiValue, cacheSettings );
		// TextUtils.isEmpty treats null and "" alike, so both end as NO_RESPONSE_ERROR before any
		// parsing.
		if (TextUtils.isEmpty( content )) {
			throw new ApiException( "The server returned no response", ApiResponse.NO_RESPONSE_ERROR );
		}
		return ApiResponse.parse( result, content );
	}
}
