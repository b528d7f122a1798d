/*
 * Adds bearer-token authentication to the cached image loader. Each view registers itself as the
 * ConnectionFactory that the base class hands to the image loader, so every image request opens
 * its connection through openConnection here. The injected session store supplies the token on
 * each request.
 */
package com.ralsavia.paperlitsp.presentation.view.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ralsavia.data.user.SessionStore;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.reader.util.HttpConnectionFactory;
import com.ralsavia.reader.util.cache.ConnectionFactory;
import com.ralsavia.reader.util.debug.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * CachedApiUrlImageView adds api token to {@link CachedUrlImageView}
 */
public class CachedApiUrlImageView extends CachedUrlImageView implements ConnectionFactory {

    private final HttpConnectionFactory connectionFactory = new HttpConnectionFactory();

    SessionStore tokenProvider;

    public CachedApiUrlImageView(Context context) {
        super(context);
        injectDependencies();
        // Replaces the base class's null connection factory with this view, so loads go through
        // openConnection below.
        this.listener = this;
    }

    public CachedApiUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectDependencies();
        this.listener = this;
    }

    public CachedApiUrlImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        injectDependencies();
        this.listener = this;
    }

    @Override
    public HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = connectionFactory.openConnection(url);
        // The Authorization header is added only when the session holds a non-empty token;
        // otherwise the connection is returned exactly as the plain factory made it.
        if (!TextUtils.isEmpty(tokenProvider.getAuthToken())) {
            Logger.debug("Api request image: " + url);
            connection.setRequestProperty("Authorization", "Bearer " + tokenProvider.getAuthToken());
        }
        return connection;
    }

    @Override
    protected void injectDependencies() {
        if (!isInEditMode()) {
            Injector.inject(this);
        }
    }
}
