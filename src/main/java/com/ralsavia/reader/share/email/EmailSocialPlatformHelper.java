/*
 * Handles sharing by mail, and only share does any work: it records an analytics event and then
 * passes the message to the app's URL opener, which treats it as a URL. Login, logout, user info,
 * invite and the activity lifecycle hooks are empty, so callers of those methods get no callback.
 */
package com.ralsavia.reader.share.email;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.social.InviteCallback;
import com.ralsavia.reader.social.LoginCallback;
import com.ralsavia.reader.social.LogoutListener;
import com.ralsavia.reader.social.ShareListener;
import com.ralsavia.reader.social.SocialPlatform;
import com.ralsavia.reader.util.PPUtilities;

public class EmailSocialPlatformHelper implements SocialPlatform {
    @Override
    public void login(Context context, LoginCallback loginCallback) {
        // no implementation
    }

    @Override
    public void logout(Context context, LogoutListener logoutListener) {
        // no implementation
    }

    @Override
    public void fetchUserInfo(Context context, LoginCallback loginCallback) {
        // no implementation
    }

    /**
     * The share listener is never called, so callers get no success or error notice. The analytics
     * call receives the app's package name, the message and "mail".
     */
    @Override
    public void share(final Context context, final String message, ShareListener listener) {

        // Track the event
        AnalyticsManager.getInstance().trackEventWithCategory(PPUtilities.getAppPackageInfo(context).packageName, message, "mail");

        // Open the message URL
        ReaderApplication.openUrl(context, message);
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
}
