/*
 * Supplies the default session-token body. The configured API tokens are Base64-decoded,
 * PPUtilities.duplicateStream returns two streams over those bytes, and the PageCache's wrapStream
 * over both is read as a UTF-8 string.
 */
package com.ralsavia.api.client;

import android.util.Base64;

import com.ralsavia.reader.util.PPUtilities;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Provides the encoded API credentials
 */
class EncodedBodyProvider implements RequestBodyProvider {

	final RalsaviaApiClient client;

	EncodedBodyProvider( RalsaviaApiClient client ) {
		this.client = client;
	}

	@Override
	public String getRequestBody() throws IOException {
		// Decode
		byte[] decoded = Base64.decode( client.appConfig.getApiTokens(), Base64.DEFAULT );
		InputStream[] dupe = PPUtilities.duplicateStream( new ByteArrayInputStream( decoded ) );

		return PPUtilities.readStreamAsString( client.downloader.wrapStream( dupe[ 0 ], dupe[ 1 ] ),
				"UTF-8" );
	}
}
