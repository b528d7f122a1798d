/*
 * Gathers Google+ login details for GooglePlusSocialPlatformHelper across the AsyncTask threads.
 * onPreExecute reads the current person's name and image URL from the owner's client on the UI
 * thread. doInBackground fetches an OAuth token through the owner and loads the profile image into
 * the disk cache. onPostExecute reports to the captured callback: an empty token becomes
 * onError(null), and otherwise the callback gets a JSON object with authToken, name and
 * profileImageUrl.
 */
package com.ralsavia.reader.share.googleplus;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.ralsavia.reader.social.LoginCallback;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.debug.Logger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class AsyncGetLoginStatus extends AsyncTask<Void, Void, Void> {

    final GooglePlusSocialPlatformHelper owner;
    private final LoginCallback callback;
    private String accessToken = "";
    /**
     * These defaults stay when Plus.PeopleApi.getCurrentPerson returns null.
     */
    private String userName = "Unknown";
    private String profileImageUrl = "";

    public AsyncGetLoginStatus(GooglePlusSocialPlatformHelper owner, LoginCallback callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        Person person = Plus.PeopleApi.getCurrentPerson(owner.client);
        if (person != null) {
            userName = person.getDisplayName();
            profileImageUrl = person.getImage().getUrl();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {

        // retrieve the access token
        this.accessToken = owner.fetchAccessToken(owner.currentActivity);
        if (!TextUtils.isEmpty(profileImageUrl)) {
            try {

                // force the cache downloading of the image
                PageCache.getInstance().getBitmapFromDiskCache(profileImageUrl, true, true);

            } catch (IOException e) {
                Logger.error("PPPlusSocialPlatformHelper.AsyncGetLoginStatus - failed to retrieve the profile picture image: " + e.getMessage());
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {

        JSONObject object = new JSONObject();
        if (TextUtils.isEmpty(accessToken)) {
            callback.onError(null);
        } else {
            try {
                object.put("authToken", accessToken);
                object.put("name", userName);
                object.put("profileImageUrl", profileImageUrl);
            } catch (JSONException e) {
                // eat this exception
            }

            callback.onSuccess(object);
        }
    }
}
