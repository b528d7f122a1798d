/*
 * Handles the credential check that login runs when a token is already stored. onInvalid clears
 * the stored tokens and calls login again, which then finds no token and starts a fresh OAuth
 * flow. onValid takes no action.
 */
package com.ralsavia.reader.share.twitter;

import android.content.Context;

import com.ralsavia.reader.social.LoginCallback;
import com.ralsavia.reader.social.NoopLogoutListener;

class TwitterLoginListener implements TwitterVerificationListener {

    final TwitterSocialPlatformHelper owner;
    final Context context;
    final LoginCallback callback;

    TwitterLoginListener(TwitterSocialPlatformHelper owner, Context context, LoginCallback callback) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onValid() {
    }

    @Override
    public void onInvalid() {
        // drop the stored tokens and start a new login
        owner.logout(context, new NoopLogoutListener());
        owner.login(context, callback);
    }
}
