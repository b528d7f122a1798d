/*
 * Signs in from the home screen against PlatformRule's server and checks that the profile page
 * shows the account's name and email. It then signs out and checks that the login page is back and
 * the stored account no longer has an id. Each step that needs the platform's answer waits with
 * the local polling helper.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.user.ConnectionProvider;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;
import com.ralsavia.start.PlatformRule;
import com.ralsavia.start.StartApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

// The host runs the billing service the home starts and binds, and answers its bind to Google Play's
// billing with the stand-in, as Android and the Play Store app would.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.HostContext.class)
public class AccountProfileSignOutTest {

    @Rule
    public final PlatformRule platform = new PlatformRule();

    @Test
    public void signingInShowsTheProfileAndSigningOutShowsTheLoginPageAgain() throws Exception {
        PPNativeHomeActivity home = Robolectric.buildActivity(PPNativeHomeActivity.class).setup().get();
        home.openSignIn();
        ShadowLooper.idleMainLooper();
        ((EditText) home.findViewById(R.id.login_layout_edittext_email)).setText("reader@example.com");
        ((EditText) home.findViewById(R.id.login_layout_edittext_psw)).setText("season2026");
        home.findViewById(R.id.ralsavia_sign_in_button).performClick();

        // The profile name view being shown marks that the login has completed.
        waitFor(home, R.id.profile_name);
        assertEquals("Robin Reader", ((TextView) home.findViewById(R.id.profile_name)).getText().toString());
        assertEquals("reader@example.com", ((TextView) home.findViewById(R.id.profile_email)).getText().toString());

        home.findViewById(R.id.profile_logout).performClick();

        waitFor(home, R.id.login_layout_edittext_email);
        assertNotNull(home.findViewById(R.id.ralsavia_sign_in_button));
        // Signing out must clear the stored account as well, not only switch pages.
        assertFalse(ConnectionProvider.getInstance(home).getAccount().hasRalsaviaId());
    }

    /** The platform answers on worker threads; their results reach the screen through the main looper. */
    private static void waitFor(PPNativeHomeActivity home, int id) throws InterruptedException {
        // Runs up to 100 rounds with 100 ms sleeps, about ten seconds. If time runs out it returns
        // quietly and leaves the asserts that follow to fail.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            View view = home.findViewById(id);
            // isShown also requires every ancestor to be visible, so a view inside a hidden page
            // does not count.
            if (view != null && view.isShown()) {
                return;
            }
            Thread.sleep(100);
        }
    }
}
