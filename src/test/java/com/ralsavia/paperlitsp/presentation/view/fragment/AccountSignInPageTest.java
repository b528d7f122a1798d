/*
 * Checks that opening sign-in on the home screen with no account shows the login page: the
 * SSOFragment container is added under its tag, and the email field is in the view tree.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import static org.junit.Assert.assertNotNull;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AccountSignInPageTest {

    @Test
    public void signingInWithoutAnAccountShowsTheLoginPage() {
        PPNativeHomeActivity home = Robolectric.buildActivity(PPNativeHomeActivity.class).setup().get();

        home.openSignIn();
        // The fragment transaction runs on the main looper, so the looper is drained before the
        // lookups.
        ShadowLooper.idleMainLooper();

        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("SSOFragment.FragmentContainer"));
        assertNotNull(home.findViewById(R.id.login_layout_edittext_email));
    }
}
