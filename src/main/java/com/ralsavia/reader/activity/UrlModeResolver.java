package com.ralsavia.reader.activity;

import android.net.Uri;

import com.ralsavia.reader.config.DefaultNavigationTheme;

/**
 * Header colour of a browser screen, taken from its URI (ppnav=secondary picks the secondary
 * colour).
 */
final class UrlModeResolver {

    private UrlModeResolver() {
    }

    static int resolve(Uri uri) {
        return new DefaultNavigationTheme().getBackgroundColorForUri(uri);
    }
}
