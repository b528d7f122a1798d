package com.ralsavia.reader.social.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.social.InviteCallback;
import com.ralsavia.reader.social.LoginCallback;
import com.ralsavia.reader.social.LogoutListener;
import com.ralsavia.reader.social.ShareListener;
import com.ralsavia.reader.social.SocialPlatform;
import com.ralsavia.reader.util.PPUtilities;

/**
 * Sharing through the system share sheet only. Login, logout, user info, invite and lifecycle calls
 * are no-ops.
 */
public class SystemSocialPlatformHelper implements SocialPlatform {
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
     * The message goes out as plain text to whichever app the user picks.
     */
    @Override
    public void share(Context context, String message, ShareListener listener) {
        AnalyticsManager.getInstance().trackEventWithCategory(PPUtilities.getAppPackageInfo(context).packageName, message, "system");

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        Intent chooser = Intent.createChooser(sendIntent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
        if (listener != null) {
            listener.onSuccess(message);
        }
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
