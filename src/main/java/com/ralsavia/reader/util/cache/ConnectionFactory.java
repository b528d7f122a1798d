package com.ralsavia.reader.util.cache;

import java.io.IOException;
import java.net.HttpURLConnection;

/** Creates the http connections used by the caching system
 */
public interface ConnectionFactory {

    /** Creates an http connection to the url in input
     * @param url the url to connect to
     * @return an initialized connection which can be started through {@link HttpURLConnection#connect()}.
     * @throws IOException thrown when an I/O exception of some sort has occurred
     */
    HttpURLConnection openConnection(String url) throws IOException;

}
