/*
 * ConnectionFactory for image downloads that opens a connection with the reader library's
 * HttpConnectionFactory and, when the application's session store has a non-empty token, sets an
 * Authorization header of the form "Bearer " plus the token before returning it.
 */
package com.ralsavia.paperlitsp;

import android.text.TextUtils;

import com.ralsavia.reader.util.HttpConnectionFactory;
import com.ralsavia.reader.util.cache.ConnectionFactory;
import com.ralsavia.reader.util.debug.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;

class SPHttpConnectionFactory implements ConnectionFactory {

    final SPApplication application;

    SPHttpConnectionFactory(SPApplication application) {
        this.application = application;
    }

    @Override
    public HttpURLConnection openConnection(String path) throws IOException {
        HttpURLConnection connection = new HttpConnectionFactory().openConnection(path);

        // add 'authorization' header
        if(!TextUtils.isEmpty(this.application.authTokenProvider.getAuthToken())) {
            Logger.debug("Api request image: " + path);
            // The token is read again here, so for example token "t1" gives the header value
            // "Bearer t1".
            connection.setRequestProperty("Authorization", "Bearer " + this.application.authTokenProvider.getAuthToken());
        }
        return connection;
    }

}
