/*
 * POST request that is itself the JSON body: callers put fields into it, and execute sends its
 * toString() text to the URL with the given options. It then unwraps the reply with
 * ApiResponse.parse into this same object.
 */
package com.ralsavia.api.client;

import com.ralsavia.reader.util.JsonDataObject;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.cache.ConnectionFactory;

import java.io.IOException;

/**
 * Implements a POST API request
 * 
 */
class PostApiRequest extends JsonDataObject<PostApiRequest> implements ApiRequest {

	private String url;
	private ConnectionFactory options;

	public PostApiRequest( String url, ConnectionFactory options ) {
		this.url = url;
		this.options = options;
		setData( "{}" );
	}

	@Override
	public JsonDataObject execute() throws ApiException, IOException {
		// HTTP CALL - SYNC
		String result = PPUtilities.httpPostForBody( url, this.toString(), options );
		return ApiResponse.parse( this, result );
	}

	@Override
	public String getUrl() {
		return url;
	}
}
