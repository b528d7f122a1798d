/*
 * Drives the contact form from the home screen. The Contact us menu row is found by its text and
 * clicked, and the dialog it opens is filled in and submitted. The test then checks that the
 * dialog closes and a Message Sent toast appears once PlatformRule's server has taken the message.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import static com.ralsavia.start.StartApp.findText;
import static com.ralsavia.start.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;
import com.ralsavia.start.PlatformRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactUsSendsFeedbackTest {

    @Rule
    public final PlatformRule platform = new PlatformRule();

    @Test
    public void theContactUsFormFromTheMenuSendsTheFeedbackToThePlatform() throws Exception {
        PPNativeHomeActivity home = Robolectric.buildActivity(PPNativeHomeActivity.class).setup().get();
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("SPApplication.configurationLoaded"));
        // The configuration broadcast reaches home through the main looper, so draining it
        // delivers the broadcast before the menu row is looked up.
        ShadowLooper.idleMainLooper();

        ((View) findText(home.getWindow().getDecorView(), home.getString(R.string.menu_item_contact_us)).getParent()).performClick();
        // The click on the menu text's parent row opens the dialog through a fragment transaction,
        // which runs when the looper is drained.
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
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("PPNativeHomeActivity.contactUsFragment") == null);
        // The dialog's removal is checked again after the wait. The toast then tells a successful
        // send apart from the form closing some other way.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("PPNativeHomeActivity.contactUsFragment"));
        assertEquals("Message Sent", ShadowToast.getTextOfLatestToast());
    }
}
