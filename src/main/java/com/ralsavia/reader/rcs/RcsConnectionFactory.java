package com.ralsavia.reader.rcs;

import com.ralsavia.reader.util.cache.ConnectionFactory;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Basic {@link ConnectionFactory} backed up by a
 * {@link com.ralsavia.reader.util.HttpConnectionFactory}.
 *
 */
final class RcsConnectionFactory implements ConnectionFactory
{

	/* (non-Javadoc)
	 * @see com.ralsavia.reader.util.cache.ConnectionFactory#openConnection(java.lang.String)
	 */
	@Override
	public HttpURLConnection openConnection(String url) throws IOException
	{
		// Each connection comes from a new HttpConnectionFactory. No state is kept between calls.
		return new com.ralsavia.reader.util.HttpConnectionFactory().openConnection(url);
	}
	

}
