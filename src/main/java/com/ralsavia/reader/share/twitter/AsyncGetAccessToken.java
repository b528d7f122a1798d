/*
 * Finishes the Twitter OAuth login for a verifier. doInBackground exchanges the owner's request
 * token and the verifier for an access token and loads that user. onPostExecute saves the token
 * pair under the keys declared at the bottom, which the helper, AsyncFetchUser and TweetTask read.
 * It then asks the owner to report user info to the pending login callback, records an analytics
 * event, and closes the context when it is one of the listed activities.
 */
package com.ralsavia.reader.share.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.ralsavia.reader.activity.NavigableWebActivity;
import com.ralsavia.reader.activity.PPBrowserActivity;
import com.ralsavia.reader.activity.PPHeaderActivity;
import com.ralsavia.reader.activity.PPAbstractWebViewActivity;
import com.ralsavia.reader.analytics.AnalyticsManager;

import twitter4j.User;
import twitter4j.auth.AccessToken;

class AsyncGetAccessToken extends AsyncTask<Void, Void, Void> {

    final TwitterSocialPlatformHelper owner;
    final String verifier;
    final Context context;

    public AccessToken accessToken;
    public User user;
    public long userId;

    AsyncGetAccessToken(TwitterSocialPlatformHelper owner, String oauthVerifier, Context context) {
        super();
        this.owner = owner;
        this.verifier = oauthVerifier;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... genericParam) {

        try {
            accessToken = owner.twitter.getOAuthAccessToken(owner.requestToken, verifier);
            userId = accessToken.getUserId();
            user = owner.twitter.showUser(userId);

        } catch (Exception e) {
            Log.e("Ralsavia", e.getMessage());
        }

        return null;
    }

    protected void onPostExecute(Void result) {

        if (accessToken != null) {
            // Save the access token for future use
            SharedPreferences preferences = context.getSharedPreferences("PPTwitterPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            editor.putString(TWITTER_OAUTH_TOKEN, accessToken.getToken());
            editor.putString(TWITTER_OAUTH_SECRET, accessToken.getTokenSecret());
            editor.commit();

            // fetch the user info and report it to the pending login callback
            owner.fetchUserInfo(context, owner.loginCallback);

            if (user != null) {
                AnalyticsManager.getInstance().trackSocialEvent("twitter", String.valueOf(userId), owner.buildUserJson(user).toString());
            }
        } else if (owner.loginCallback != null) {
            // No token was stored, so fetchUserInfo reports the failure to the pending callback.
            owner.fetchUserInfo(context, owner.loginCallback);
        }

        // The activity is finished whether or not a token was obtained.
        if (context instanceof PPHeaderActivity || context instanceof PPBrowserActivity
                || context instanceof NavigableWebActivity || context instanceof PPAbstractWebViewActivity) {
            ((Activity)context).finish();
        }
    }

    static final String TWITTER_OAUTH_TOKEN = "TWITTER_OAUTH_TOKEN";
    static final String TWITTER_OAUTH_SECRET = "TWITTER_OAUTH_SECRET";
}
