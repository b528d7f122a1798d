/*
 * Runs the user lookup behind TwitterSocialPlatformHelper.fetchUserInfo off the UI thread.
 * doInBackground builds an AccessToken from the owner's stored token pair only to take the user id
 * it carries, then loads that user through the owner's Twitter instance. onPostExecute turns the
 * outcome into one callback call and uses the owner's buildUserJson for the success result.
 */
package com.ralsavia.reader.share.twitter;

import android.os.AsyncTask;

import com.ralsavia.reader.social.LoginCallback;

import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.TwitterException;
import twitter4j.User;
import twitter4j.auth.AccessToken;

/**
 * Looks up the logged-in user from the stored token pair. A failed lookup is reported as
 * {"result":"error"} through onError.
 */
class AsyncFetchUser extends AsyncTask<Void, Void, Void> {

    final TwitterSocialPlatformHelper owner;
    final LoginCallback callback;
    public User user;

    AsyncFetchUser(TwitterSocialPlatformHelper owner, LoginCallback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... genericParams) {

        try {
            long userId = new AccessToken(
                    owner.preferences.getString(AsyncGetAccessToken.TWITTER_OAUTH_TOKEN, ""),
                    owner.preferences.getString(AsyncGetAccessToken.TWITTER_OAUTH_SECRET, "")
            ).getUserId();

            user = owner.twitter.showUser(userId);

        } catch (TwitterException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {

        // user stays null when showUser threw a TwitterException, because the catch only logs, so
        // any such failure ends here.
        if (user == null) {
            JSONObject error = new JSONObject();
            try {
                error.put("result", "error");
            } catch (JSONException e) {
                // don't really care on this exception
            }
            callback.onError(error);
            return;
        }
        JSONObject object = owner.buildUserJson(user);
        callback.onSuccess(object);
    }
}
