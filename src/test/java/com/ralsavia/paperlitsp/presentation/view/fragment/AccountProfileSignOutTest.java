package com.ralsavia.paperlitsp.presentation.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.ralsavia.android.manchestercity.R;
import com.ralsavia.billing.services.BillingSPService;
import com.ralsavia.data.user.ConnectionProvider;
import com.ralsavia.data.user.SessionStore;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;
import com.ralsavia.platform.PlatformServer;
import com.ralsavia.reader.service.SocialService;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AccountProfileSignOutTest {

    private PlatformServer platform;

    @Before
    public void setUp() throws Exception {
        platform = new PlatformServer(new File("stubs/platform-data"), 8088).start();
        // each test is a fresh process, so the process-wide local broadcast bus starts without earlier tests' screens
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        Application app = RuntimeEnvironment.getApplication();
        // The host answers Google Play's billing service with the stand-in, runs the billing service
        // the home starts and binds it, as Android would.
        Intent play = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(play, new ComponentName("com.android.vending", InAppBillingService.class.getName()),
                Robolectric.buildService(InAppBillingService.class, play).create().get().onBind(play));
        Intent billing = new Intent(app, BillingSPService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(billing, new ComponentName(app, BillingSPService.class),
                Robolectric.buildIntentService(BillingSPService.class, billing).create().handleIntent().get().onBind(billing));
        // The host binds the social service the account pages ask for, as Android would.
        Intent bind = new Intent(app, SocialService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, SocialService.class),
                Robolectric.buildService(SocialService.class, bind).create().get().onBind(bind));
        // The stored account and session are process-wide; this test starts signed out, and its
        // stand-in never issued the session.
        ConnectionProvider.getInstance(app).reset();
        SessionStore.getInstance(app).setAuthToken("");
    }

    @After
    public void stopPlatform() {
        platform.stop();
        // The session lives in the process-wide SessionStore; the next test's stand-in never issued it.
        SessionStore.getInstance(RuntimeEnvironment.getApplication()).setAuthToken("");
    }

    @Test
    public void signingInShowsTheProfileAndSigningOutShowsTheLoginPageAgain() throws Exception {
        PPNativeHomeActivity home = Robolectric.buildActivity(PPNativeHomeActivity.class).setup().get();
        home.openSignIn();
        ShadowLooper.idleMainLooper();
        ((EditText) home.findViewById(R.id.login_layout_edittext_email)).setText("reader@example.com");
        ((EditText) home.findViewById(R.id.login_layout_edittext_psw)).setText("season2026");
        home.findViewById(R.id.ralsavia_sign_in_button).performClick();

        waitFor(home, R.id.profile_name);
        assertEquals("Robin Reader", ((TextView) home.findViewById(R.id.profile_name)).getText().toString());
        assertEquals("reader@example.com", ((TextView) home.findViewById(R.id.profile_email)).getText().toString());

        home.findViewById(R.id.profile_logout).performClick();

        waitFor(home, R.id.login_layout_edittext_email);
        assertNotNull(home.findViewById(R.id.ralsavia_sign_in_button));
        assertFalse(ConnectionProvider.getInstance(home).getAccount().hasRalsaviaId());
    }

    /** The platform answers on worker threads; their results reach the screen through the main looper. */
    private static void waitFor(PPNativeHomeActivity home, int id) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            View view = home.findViewById(id);
            if (view != null && view.isShown()) {
                return;
            }
            Thread.sleep(100);
        }
    }
}
