/*
 * Connection factory that RemoteIssuesArchive hands to PPUtilities.openHttpResponse. Each call
 * opens the URL through a new HttpConnectionFactory, and the owner reference plays no part in
 * opening it.
 */
package com.ralsavia.reader.archive;

import com.ralsavia.reader.util.HttpConnectionFactory;
import com.ralsavia.reader.util.cache.ConnectionFactory;

import java.io.IOException;
import java.net.HttpURLConnection;

class ConnectionFactoryImpl implements ConnectionFactory {

	final RemoteIssuesArchive owner;

	ConnectionFactoryImpl(RemoteIssuesArchive owner) {
		this.owner = owner;
	}

	@Override
	public HttpURLConnection openConnection(String url) throws IOException {
		return (new HttpConnectionFactory()).openConnection(url);
	}
}
