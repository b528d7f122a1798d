/*
 * Runs sign-in end to end against PlatformRule's server. The form is filled in and submitted, the
 * app list that follows is polled for, and its first app is picked. It then checks the result the
 * sign-in activity finishes with: the app's URL, project id and bundle id, and a token equal to
 * the one SessionStore holds. That result is handed to a new splash screen, and the test checks
 * that one live configuration update is broadcast and that home is started. The HostContext shadow
 * applies to the whole class.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.user.SessionStore;
import com.ralsavia.start.PlatformRule;
import com.ralsavia.start.StartApp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.HostContext.class)
public class SignInReturnsSelectedAppTest {

    @Rule
    public final PlatformRule platform = new PlatformRule();

    @Test
    public void pickingAnAppAfterLoginEndsSignInWithTheAppsKeysAndTheSessionToken() throws Exception {
        SPSignInActivity signIn = Robolectric.buildActivity(SPSignInActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) signIn.findViewById(R.id.login_layout_edittext_email)).setText("reader@example.com");
        ((EditText) signIn.findViewById(R.id.login_layout_edittext_psw)).setText("season2026");
        signIn.findViewById(R.id.ralsavia_sign_in_button).performClick();

        // The login and the app list come from the platform on worker threads.
        RecyclerView apps = null;
        // Polls up to 100 times with 100 ms sleeps, about ten seconds, until the list exists and
        // has a row. Each round drains the main looper so results posted to it are applied.
        for (int i = 0; i < 100 && (apps == null || apps.getChildCount() == 0); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            apps = (RecyclerView) signIn.findViewById(R.id.fragment_app_list_view);
            if (apps != null) {
                // Robolectric lays nothing out by itself, so the list is measured and laid out
                // here to make it create its row views.
                apps.measure(0, 0);
                apps.layout(0, 0, 480, 800);
            }
        }
        apps.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(signIn.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).getResultCode());
        Intent result = shadowOf(signIn).getResultIntent();
        // The expected URL is built on the test server's own base URL, so it holds whatever host
        // and port the server got.
        assertEquals(platform.server.getBaseUrl() + "/firebase/apps/demo", result.getStringExtra("FirebaseService.firebaseUrl"));
        assertEquals("demo", result.getStringExtra("projectId"));
        assertEquals("com.ralsavia.android.manchestercity", result.getStringExtra("bundleId"));
        // The splash stores this token and the configuration load of the picked app uses it.
        String token = result.getStringExtra("authToken");
        assertFalse(TextUtils.isEmpty(token));
        assertEquals(SessionStore.getInstance(signIn).getAuthToken(), token);

        // The splash takes the result: the picked app's configuration loads, the live configuration
        // service is started from the loading thread and sends the app's live values, and home opens.
        final List<String> updates = new ArrayList<>();
        // The receiver is registered before the splash is created so the update broadcast cannot
        // go out before anyone listens.
        LocalBroadcastManager.getInstance(signIn).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updates.add(intent.getAction());
            }
        }, new IntentFilter("SPApplication.configurationUpdated"));
        SPSplashScreenActivity splash = Robolectric.buildActivity(SPSplashScreenActivity.class).setup().get();
        // The sign-in result reaches the splash as an activity result, as if the sign-in activity
        // had returned to it.
        shadowOf(splash).callOnActivityResult(8080, Activity.RESULT_OK, result);
        StartApp.waitFor(() -> !updates.isEmpty());
        // the splash shows the sponsor a while before it opens home
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The list's string form shows exactly one entry, so a second update would fail this
        // check.
        assertEquals("[SPApplication.configurationUpdated]", updates.toString());
        assertEquals(PPNativeHomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
