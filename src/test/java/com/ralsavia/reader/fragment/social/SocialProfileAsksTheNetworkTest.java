/*
 * Checks that a signed-out social profile fragment, once shown, answers a click made while offline
 * with an alert carrying the offline message. The fragment gets its text colour and provider
 * through arguments and is added with commitNow. The main looper is then idled so that queued
 * main-thread work runs. Robolectric shadows then mark every network disconnected before the
 * click.
 */
package com.ralsavia.reader.fragment.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ralsavia.android.manchestercity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SocialProfileAsksTheNetworkTest {

    @Test
    public void onceTheSocialServiceIsBoundASignedOutProfileOffersTheLoginAndNeedsTheNetworkForIt() {
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SocialProfileFragment profile = new SocialProfileFragment();
        Bundle args = new Bundle();
        // The keys "textColor" and "provider" must match what the fragment reads from its
        // arguments.
        args.putInt("textColor", Color.RED);
        // Google+ here has no account, so the reader is signed out
        args.putString("provider", "gplus");
        profile.setArguments(args);

        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commitNow();
        // Runs work queued on the main looper, such as the service binding the test name relies
        // on, so the click does not arrive before the fragment is ready.
        ShadowLooper.idleMainLooper();
        // the device goes offline
        for (NetworkInfo network : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        // The click goes to the fragment's root view.
        profile.getView().performClick();

        // getLatestAlertDialog returns the most recently shown dialog; its message must equal the
        // fb_offline_message string resource.
        assertEquals(app.getString(R.string.fb_offline_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
