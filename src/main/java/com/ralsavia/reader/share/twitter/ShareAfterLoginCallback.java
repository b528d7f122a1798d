/*
 * Resumes a share once login succeeds: onSuccess calls the owner's share again with the saved
 * message and listener, and share then finds stored tokens. onError does nothing, so the share
 * listener gets no call when login fails.
 */
package com.ralsavia.reader.share.twitter;

import android.content.Context;

import com.ralsavia.reader.social.LoginCallback;
import com.ralsavia.reader.social.ShareListener;

import org.json.JSONObject;

class ShareAfterLoginCallback implements LoginCallback {

    final TwitterSocialPlatformHelper owner;
    final Context context;
    final String message;
    final ShareListener callback;

    ShareAfterLoginCallback(TwitterSocialPlatformHelper owner, Context context, String message, ShareListener callback) {
        this.owner = owner;
        this.context = context;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject result) {
        owner.share(context, message, callback);
    }

    @Override
    public void onError(JSONObject error) {
        // nothing to do here
    }
}
