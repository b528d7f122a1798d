package com.ralsavia.paperlitsp.presentation.view.fragment;

import static com.ralsavia.start.StartApp.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WebDialogShowsPageTest {

    @Test
    public void theWebDialogLoadsTheRequestedPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        WebDialogFragment dialog = WebDialogFragment.newInstance("http://127.0.0.1/privacy.html");
        dialog.show(activity.getSupportFragmentManager(), "web");
        ShadowLooper.idleMainLooper();

        WebView page = (WebView) dialog.getDialog().findViewById(R.id.fragment_web_dialog_view);
        assertEquals("http://127.0.0.1/privacy.html", shadowOf(page).getLastLoadedUrl());

        // A bridge call from the page reaches its handler with the activity and is answered.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "ralsavia://gap/userInfo?callback=4"));
        ShadowLooper.idleMainLooper();
        String answer = shadowOf(page).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:try{Ralsavia.onGapSuccess(\"4\","));
    }

    @Test
    public void creditsShowTheVersionAndOpenThePrivacyPolicyAfterTheHomeWasResumed() {
        ActivityController<PPNativeHomeActivity> controller = Robolectric.buildActivity(PPNativeHomeActivity.class).setup();
        PPNativeHomeActivity home = controller.get();
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("SPApplication.configurationLoaded"));
        ShadowLooper.idleMainLooper();
        // An item opened outside the home, then back.
        controller.pause().stop().restart().start().resume();

        ((View) findText(home.getWindow().getDecorView(), home.getString(R.string.menu_item_credits)).getParent()).performClick();
        ShadowLooper.idleMainLooper();
        CreditsDialogFragment credits = (CreditsDialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag("PPNativeHomeActivity.creditsFragment");
        assertEquals("Version 1.0", ((TextView) credits.getView().findViewById(R.id.fragment_credits_text_version)).getText().toString());
        credits.getView().findViewById(R.id.fragment_credits_privacy_policy_open_button).performClick();
        ShadowLooper.idleMainLooper();

        WebDialogFragment dialog = (WebDialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag("PPNativeHomeActivity.webFragment");
        WebView page = (WebView) dialog.getDialog().findViewById(R.id.fragment_web_dialog_view);
        assertEquals("http://127.0.0.1:8088/files/pages/privacy.html", shadowOf(page).getLastLoadedUrl());
    }
}
