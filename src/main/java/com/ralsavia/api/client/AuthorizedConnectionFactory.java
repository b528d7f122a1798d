/*
 * Opens HTTP connections through the owning RalsaviaApiClient's cache manager. It adds a Bearer
 * Authorization header whenever the client's session holds an auth token.
 */
package com.ralsavia.api.client;

import android.text.TextUtils;

import com.ralsavia.reader.util.cache.ConnectionFactory;
import com.ralsavia.reader.util.debug.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;

class AuthorizedConnectionFactory implements ConnectionFactory {

    /**
     * The session token is read on every call, so a token set after this factory is built applies
     * to the next connection.
     */
    final RalsaviaApiClient owner;

    AuthorizedConnectionFactory(RalsaviaApiClient client) {
        owner = client;
    }

    @Override
    public HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection conn = owner.cacheManager.openConnection(url);
        // TextUtils.isEmpty treats null and an empty string alike, so a session with no token gets
        // a plain connection with no header and no debug log.
        if (!TextUtils.isEmpty(owner.session.getAuthToken())) {
            Logger.debug("Api request: " + url);
            conn.setRequestProperty("Authorization", "Bearer " + owner.session.getAuthToken());
        }
        return conn;
    }
}
