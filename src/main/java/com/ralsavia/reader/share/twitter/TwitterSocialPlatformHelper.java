/*
 * Drives Twitter login, user lookup and sharing with twitter4j, keeping the OAuth token pair in
 * the PPTwitterPreferences file, where the token key alone decides whether a user counts as logged
 * in. Package-private async tasks and listeners read and write this object's requestToken, twitter
 * and loginCallback fields. login runs AsyncLogin, and completeLogin runs AsyncGetAccessToken,
 * which saves the tokens and calls fetchUserInfo. share, and a login with a token already stored,
 * first run AsyncVerifyCredentials, whose listeners log out and log in again when the check fails.
 */
package com.ralsavia.reader.share.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.social.InviteCallback;
import com.ralsavia.reader.social.LoginCallback;
import com.ralsavia.reader.social.LogoutListener;
import com.ralsavia.reader.social.ShareListener;
import com.ralsavia.reader.social.SocialPlatform;

import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterSocialPlatformHelper implements SocialPlatform {

    // request and authenticated user instances
    RequestToken requestToken;
    /**
     * Replaced on each login and created lazily by fetchUserInfo and share. AsyncLogin,
     * AsyncGetAccessToken and AsyncFetchUser all call through this field.
     */
    Twitter twitter;

    // callback
    LoginCallback loginCallback;

    /**
     * Null until login, logout, share or fetchUserInfo creates it. Each of those creates it
     * before isLoggedIn dereferences it.
     */
    SharedPreferences preferences;

    @Override
    public void login(final Context context, final LoginCallback loginCallback) {

        // Stored before any async work so that AsyncLogin and AsyncGetAccessToken can report to it
        // when they finish.
        this.loginCallback = loginCallback;

        if (preferences == null) {
            preferences = context.getSharedPreferences("PPTwitterPreferences", Context.MODE_PRIVATE);
        }

        ConfigurationBuilder configurationBuilder = new ConfigurationBuilder();
        configurationBuilder.setOAuthConsumerKey(context.getResources().getString(StringIds.twitter_consumer_key));
        configurationBuilder.setOAuthConsumerSecret(context.getResources().getString(StringIds.twitter_consumer_secret));
        Configuration configuration = configurationBuilder.build();

        // This instance carries only the consumer key and secret, and AsyncLogin uses it to
        // request a token.
        twitter = new TwitterFactory(configuration).getInstance();

        // With no stored token the OAuth flow starts. With a stored token the credentials are
        // checked first, and an invalid pair leads TwitterLoginListener back here after logout.
        if (!isLoggedIn()) {
            new AsyncLogin(this, context).execute();
        } else {
            // replace the generic Twitter instance by a created one with an
            // authenticated OAuth token pair used to do the authentication.
            twitter = createAuthorizedTwitter(context);

            // check if the credentials are ok
            TwitterLoginListener listener = new TwitterLoginListener(this, context, loginCallback);
            new AsyncVerifyCredentials(twitter, listener).execute();
        }
    }

    /**
     * Requires preferences to be set. A missing key gives an empty string for that half of the
     * pair.
     */
    private Twitter createAuthorizedTwitter(Context context) {
        ConfigurationBuilder configurationBuilder = new ConfigurationBuilder();
        configurationBuilder.setOAuthConsumerKey(context.getResources().getString(StringIds.twitter_consumer_key));
        configurationBuilder.setOAuthConsumerSecret(context.getResources().getString(StringIds.twitter_consumer_secret));
        configurationBuilder.setOAuthAccessToken(preferences.getString(AsyncGetAccessToken.TWITTER_OAUTH_TOKEN, ""));
        configurationBuilder.setOAuthAccessTokenSecret(preferences.getString(AsyncGetAccessToken.TWITTER_OAUTH_SECRET, ""));
        Configuration configuration = configurationBuilder.build();

        return new TwitterFactory(configuration).getInstance();
    }

    @Override
    public void logout(Context context, LogoutListener logoutListener) {

        if (preferences == null) {
            preferences = context.getSharedPreferences("PPTwitterPreferences", Context.MODE_PRIVATE);
        }

        // commit writes before it returns, so a login called right after, as the verification
        // listeners do, finds no token. The twitter and requestToken fields are left unchanged.
        preferences.edit()
                .remove(AsyncGetAccessToken.TWITTER_OAUTH_TOKEN)
                .remove(AsyncGetAccessToken.TWITTER_OAUTH_SECRET)
                .commit();

        logoutListener.onLogout();
    }

    @Override
    public void fetchUserInfo(Context context, LoginCallback loginCallback) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("PPTwitterPreferences", Context.MODE_PRIVATE);
        }

        if (isLoggedIn()) {
            // Null when a stored login is asked for before any login or share, as in share.
            if (twitter == null) {
                twitter = createAuthorizedTwitter(context);
            }
            new AsyncFetchUser(this, loginCallback).execute();
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put("result", "error");
            } catch (JSONException e) {
                // don't really care on this exception
            }

            // The error reaches the callback at once as {"result":"error"}, the same shape
            // AsyncFetchUser uses.
            loginCallback.onError(object);
        }
    }

    @Override
    public void share(Context context, String message, ShareListener shareListener) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("PPTwitterPreferences", Context.MODE_PRIVATE);
        }

        // Even with a stored token, the credentials are verified before the dialog opens, and
        // TwitterShareListener handles both outcomes.
        if (isLoggedIn()) {
            TwitterShareListener listener = new TwitterShareListener(this, message, context, shareListener);
            if (twitter == null) {
                twitter = createAuthorizedTwitter(context);
            }
            new AsyncVerifyCredentials(twitter, listener).execute();
        } else {
            loginThenShare(context, message, shareListener);
        }
    }

    /**
     * Wraps the share in a ShareAfterLoginCallback, which becomes loginCallback, so a successful
     * login calls share once more with the same arguments.
     */
    final void loginThenShare(Context context, String message, ShareListener callback) {
        login(context, new ShareAfterLoginCallback(this, context, message, callback));
    }

    @Override
    public void invite(Context context, InviteCallback inviteCallback) {
        // no implementation
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int responseCode, Intent intent) {
        // no implementation
    }

    @Override
    public void onResume(Activity activity) {
        // no implementation
    }

    @Override
    public void onPause(Activity activity) {
        // no implementation
    }

    /**
     * Only the token key is checked, so a stored token counts as logged in even when the secret
     * key is missing.
     */
    private boolean isLoggedIn() {
        return preferences.getString(AsyncGetAccessToken.TWITTER_OAUTH_TOKEN, null) != null;
    }

    /**
     * Needs the requestToken from an earlier AsyncLogin on this same instance, because
     * AsyncGetAccessToken exchanges it together with the verifier.
     */
    public void completeLogin(final Context context, final String oauthVerifier) {
        new AsyncGetAccessToken(this, oauthVerifier, context).execute();
    }

    /**
     * Serves both the success result that AsyncFetchUser passes to login callbacks and the
     * analytics payload in AsyncGetAccessToken. userId goes in as a number, and a JSONException is
     * only logged, leaving a partly filled object.
     */
    JSONObject buildUserJson(User user) {
        JSONObject object = new JSONObject();

        try {
            object.put("result", "success");
            object.put("platform", "twitter");
            object.put("name", user.getName());
            object.put("userId", user.getId());
            object.put("profileImageUrl", user.getProfileImageURL());

        } catch (JSONException e) {
            Log.d("Ralsavia", "PPFacebookSocialPlatformHelper.getJsonInfoForUserAndImageProfile - Exception during user info creation: ", e);
        }

        return object;
    }
}
