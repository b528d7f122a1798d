package com.ralsavia.paperlitsp.presentation.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.ralsavia.android.manchestercity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
}
