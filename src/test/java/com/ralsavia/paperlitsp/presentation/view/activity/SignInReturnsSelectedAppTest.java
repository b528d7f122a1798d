package com.ralsavia.paperlitsp.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SignInReturnsSelectedAppTest {

    @Test
    public void pickingAnAppEndsSignInWithTheAppsConfigurationKeys() {
        SPSignInActivity signIn = Robolectric.buildActivity(SPSignInActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(signIn.getSupportFragmentManager().findFragmentByTag("SPSigninActivity.loginFragment") != null);

        // What SPAppListFragment sends when an app is tapped.
        LocalBroadcastManager.getInstance(signIn).sendBroadcast(new Intent("SPSignInActivity.applicationSelected")
                .putExtra("FirebaseService.firebaseUrl", "http://127.0.0.1:8088/live/demo")
                .putExtra("projectId", "demo")
                .putExtra("bundleId", "com.example.demo"));
        ShadowLooper.idleMainLooper();

        assertTrue(signIn.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        Intent result = shadowOf(signIn).getResultIntent();
        assertEquals("http://127.0.0.1:8088/live/demo", result.getStringExtra("FirebaseService.firebaseUrl"));
        assertEquals("demo", result.getStringExtra("projectId"));
        assertEquals("com.example.demo", result.getStringExtra("bundleId"));
    }
}
