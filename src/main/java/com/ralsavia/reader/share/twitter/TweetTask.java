/*
 * Posts a tweet off the UI thread using the token pair saved in the PPTwitterPreferences file,
 * with a progress dialog shown while it runs. It builds its own Twitter instance from the consumer
 * key and secret resources instead of using the helper's instance. It then reports to the
 * ShareListener, and it is the url, not the tweet text, that onSuccess and the analytics event
 * receive.
 */
package com.ralsavia.reader.share.twitter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.social.ShareListener;
import com.ralsavia.reader.util.PPUtilities;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TweetTask extends AsyncTask<Void, Void, Boolean> {

    private final String message;
    private final Context context;
    private final String url;
    private final ShareListener callback;
    private ProgressDialog progressDialog;

    public TweetTask(Context context, String message, String url, ShareListener callback) {
        this.context = context;
        this.message = message;
        this.callback = callback;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Tweet");
        progressDialog.setIndeterminate(false);
        // The dialog cannot be cancelled, so it stays on screen until onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {

        try {
            ConfigurationBuilder configurationBuilder = new ConfigurationBuilder();
            configurationBuilder.setOAuthConsumerKey(context.getResources().getString(StringIds.twitter_consumer_key));
            configurationBuilder.setOAuthConsumerSecret(context.getResources().getString(StringIds.twitter_consumer_secret));
            SharedPreferences preferences = context.getSharedPreferences("PPTwitterPreferences", Context.MODE_PRIVATE);
            // These literal keys match the constants under which AsyncGetAccessToken saves the
            // token pair. A missing key becomes an empty string here rather than stopping the
            // task.
            String token = preferences.getString("TWITTER_OAUTH_TOKEN", "");
            String tokenSecret = preferences.getString("TWITTER_OAUTH_SECRET", "");

            AccessToken accessToken = new AccessToken(token, tokenSecret);
            Configuration configuration = configurationBuilder.build();
            Twitter twitter = new TwitterFactory(configuration).getInstance(accessToken);

            twitter.updateStatus(message);
            return true;

        } catch (TwitterException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        progressDialog.dismiss();

        if (aBoolean) {
            callback.onSuccess(url);
            AnalyticsManager.getInstance().trackEventWithCategory(PPUtilities.getAppPackageInfo(context).packageName, url, "twitter");
        } else {
            // On failure the listener receives the fixed string "error".
            callback.onError("error");
        }
    }
}
