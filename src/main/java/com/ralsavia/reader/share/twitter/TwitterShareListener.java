/*
 * Handles the credential check that share runs before posting. Valid credentials open the tweet
 * dialog, and invalid ones clear the stored tokens and go through login before sharing again.
 */
package com.ralsavia.reader.share.twitter;

import android.app.Activity;
import android.content.Context;

import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.social.NoopLogoutListener;
import com.ralsavia.reader.social.ShareListener;
import com.ralsavia.reader.view.twitter.TwitterDialog;

class TwitterShareListener implements TwitterVerificationListener {

    final TwitterSocialPlatformHelper owner;
    final String url;
    final Context context;
    final ShareListener callback;

    TwitterShareListener(TwitterSocialPlatformHelper owner, String message, Context context, ShareListener callback) {
        this.owner = owner;
        this.url = message;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onValid() {
        // Every "{url}" in the configured template is replaced by the shared message, so with the
        // default template and a message m the text becomes "Good read: " followed by m. The
        // context must be an Activity for the cast below.
        String twitterMessage = PPConfiguration.getInstance().getValueWithDefault("social-sharing-twitter-message", "Good read: {url}").replace("{url}", url);

        TwitterDialog dialog = new TwitterDialog((Activity) context, twitterMessage, url, callback);
        dialog.setTitle("Twitter");
        dialog.show();
    }

    @Override
    public void onInvalid() {
        owner.logout(context, new NoopLogoutListener());
        owner.loginThenShare(context, url, callback);
    }
}
