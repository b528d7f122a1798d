package com.ralsavia.paperlitsp.presentation.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.billing.services.BillingSPService;
import com.ralsavia.data.user.SessionStore;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;
import com.ralsavia.platform.PlatformServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactUsSendsFeedbackTest {

    private PlatformServer platform;

    @Before
    public void startPlatform() throws Exception {
        // each test is a fresh process, so the process-wide local broadcast bus starts without earlier tests' screens
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        platform = new PlatformServer(new File("stubs/platform-data"), 8088).start();
        // The session lives in the process-wide SessionStore; this test's stand-in never issued it.
        SessionStore.getInstance(RuntimeEnvironment.getApplication()).setAuthToken("");
    }

    @After
    public void stopPlatform() {
        platform.stop();
        // The session lives in the process-wide SessionStore; the next test's stand-in never issued it.
        SessionStore.getInstance(RuntimeEnvironment.getApplication()).setAuthToken("");
    }

    @Test
    public void theContactUsFormFromTheMenuSendsTheFeedbackToThePlatform() throws Exception {
        // the host binds the billing service the screen asks for, as Android would
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, BillingSPService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BillingSPService.class),
                Robolectric.buildService(BillingSPService.class, bind).create().get().onBind(bind));
        PPNativeHomeActivity home = Robolectric.buildActivity(PPNativeHomeActivity.class).setup().get();
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("SPApplication.configurationLoaded"));
        ShadowLooper.idleMainLooper();

        ((View) findText(home.getWindow().getDecorView(), home.getString(R.string.menu_item_contact_us)).getParent()).performClick();
        ShadowLooper.idleMainLooper();
        ContactUsDialogFragment contactUs = (ContactUsDialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag("PPNativeHomeActivity.contactUsFragment");
        View form = contactUs.getView();
        ((EditText) form.findViewById(R.id.fragment_contact_us_et_email)).setText("reader@example.com");
        ((EditText) form.findViewById(R.id.fragment_contact_us_et_name)).setText("Robin");
        ((EditText) form.findViewById(R.id.fragment_contact_us_et_subject)).setText("Late issue");
        ((EditText) form.findViewById(R.id.fragment_contact_us_et_body)).setText("The March issue did not arrive.");
        form.findViewById(R.id.fragment_contact_us_submit).performClick();

        // The platform answers on a worker thread; the form closes once it has taken the message.
        for (int i = 0; i < 100 && home.getSupportFragmentManager().findFragmentByTag("PPNativeHomeActivity.contactUsFragment") != null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertNull(home.getSupportFragmentManager().findFragmentByTag("PPNativeHomeActivity.contactUsFragment"));
        assertEquals("Message Sent", ShadowToast.getTextOfLatestToast());
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
