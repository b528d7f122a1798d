/*
 * Checks a Twitter instance's credentials off the UI thread and tells a
 * TwitterVerificationListener the outcome on the UI thread.
 */
package com.ralsavia.reader.share.twitter;

import android.os.AsyncTask;

import twitter4j.Twitter;
import twitter4j.TwitterException;

class AsyncVerifyCredentials extends AsyncTask<Void, Void, Boolean> {

    private final Twitter twitter;
    private final TwitterVerificationListener listener;

    public AsyncVerifyCredentials(Twitter twitter, TwitterVerificationListener listener) {
        this.twitter = twitter;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        // The flag starts as invalid, so either caught exception leaves it true. Only a
        // verifyCredentials call that returns normally sets it false, and other runtime exceptions
        // are not caught here.
        boolean invalidCredentials = true;
        try {
            twitter.verifyCredentials();
            invalidCredentials = false;

        } catch (TwitterException e) {
            e.printStackTrace();

        } catch (IllegalStateException e) {
            e.printStackTrace();

        }

        return invalidCredentials;
    }

    @Override
    protected void onPostExecute(Boolean invalidCredentials) {
        if (invalidCredentials) {
            listener.onInvalid();
        } else {
            listener.onValid();
        }
    }
}
