/*
 * Starts the Twitter OAuth login for TwitterSocialPlatformHelper. doInBackground asks the owner's
 * Twitter instance for a request token with the app's callback URI and stores it on the owner,
 * where AsyncGetAccessToken later needs it. onPostExecute opens the authentication page through
 * the app's own URL scheme.
 */
package com.ralsavia.reader.share.twitter;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ralsavia.reader.ReaderApplication;

import java.net.URLEncoder;

import twitter4j.TwitterException;

class AsyncLogin extends AsyncTask<Void, Void, Void> {

    final TwitterSocialPlatformHelper owner;
    final Context context;

    AsyncLogin(TwitterSocialPlatformHelper owner, Context context) {
        super();
        this.owner = owner;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... genericParams) {

        try {
            owner.requestToken = owner.twitter.getOAuthRequestToken("ralsavia://androidOAuth");

        } catch (TwitterException e) {
            Log.e("Ralsavia", "PPTwitterSocialPlatformHelper.login - Exception during authentication:", e);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {

        // A failed request leaves requestToken as it was. If that is null, nothing opens and
        // fetchUserInfo reports the failure, as no token is stored.
        if (owner.requestToken != null) {
            // URLEncoder escapes the whole authentication URL, so its slashes, colon and query
            // marks travel as one encoded segment after the login prefix.
            String url = "ralsavia://androidOAuthLogin/" + URLEncoder.encode(owner.requestToken.getAuthenticationURL());
            ReaderApplication.openUrl(context, url);
        } else {
            owner.fetchUserInfo(context, owner.loginCallback);
        }

        super.onPostExecute(result);
    }
}
