/*
 * Implements ConnectionFactory by handing each URL to a new HttpConnectionFactory and returning
 * its connection unchanged; any IOException from it reaches the caller.
 */
package com.ralsavia.reader.util;

import java.io.IOException;
import java.net.HttpURLConnection;

import com.ralsavia.reader.util.cache.ConnectionFactory;

/**
 * Alternative implementation of {@link ConnectionFactory}
 */
/* package */ final class AltHttpUrlOpener implements ConnectionFactory {

    @Override
    public HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection result = new HttpConnectionFactory().openConnection(url);
        return result;
    }

}
