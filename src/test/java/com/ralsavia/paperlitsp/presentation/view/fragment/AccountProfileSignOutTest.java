package com.ralsavia.paperlitsp.presentation.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.ralsavia.android.manchestercity.R;
import com.ralsavia.billing.services.BillingSPService;
import com.ralsavia.data.user.ConnectionProvider;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;
import com.ralsavia.start.PlatformRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AccountProfileSignOutTest {

    @Rule
    public final PlatformRule platform = new PlatformRule();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The host answers Google Play's billing service with the stand-in, runs the billing service
        // the home starts and binds it, as Android would.
        Intent play = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(play, new ComponentName("com.android.vending", InAppBillingService.class.getName()),
                Robolectric.buildService(InAppBillingService.class, play).create().get().onBind(play));
        Intent billing = new Intent(app, BillingSPService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(billing, new ComponentName(app, BillingSPService.class),
                Robolectric.buildIntentService(BillingSPService.class, billing).create().handleIntent().get().onBind(billing));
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
