/*
 * Exercises the home activity's MenuHost, the object returned by getComponent, which is cast to
 * HomeNavigationController in one check. showFragment adds a second-level screen with a toolbar
 * title and makes the second-level container visible. refreshMenu removes that level. Pressing
 * back on the second of two stacked screens returns to the first screen and its title instead of
 * finishing the activity. Each step is followed by idling the main looper so that fragment
 * transactions complete before the checks.
 */
package com.ralsavia.paperlitsp.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeNavigationTest {

    @Test
    public void secondLevelScreenIsShownWithItsTitleAndClosedAgain() {
        PPNativeHomeActivity activity = Robolectric.buildActivity(PPNativeHomeActivity.class).setup().get();
        MenuHost navigation = activity.getComponent();

        Fragment credits = new Fragment();
        navigation.showFragment(credits, "Credits", "credits");
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.second_level).getVisibility());
        assertEquals("Credits", ((TextView) activity.findViewById(R.id.native_home_activity_toolbar_second_level_title)).getText().toString());
        assertTrue(credits.isAdded());

        // refreshMenu clears the second level, detaching the fragment it showed.
        navigation.refreshMenu();
        ShadowLooper.idleMainLooper();

        assertFalse(((HomeNavigationController) navigation).hasSecondLevel());
        assertFalse(credits.isAdded());
    }

    @Test
    public void backFromSecondOfTwoScreensShowsTheFirstWithItsTitle() {
        PPNativeHomeActivity activity = Robolectric.buildActivity(PPNativeHomeActivity.class).setup().get();
        MenuHost navigation = activity.getComponent();

        Fragment profile = new Fragment();
        navigation.showFragment(profile, "Profile", "profile");
        ShadowLooper.idleMainLooper();
        navigation.showFragment(new Fragment(), "Credits", "credits");
        ShadowLooper.idleMainLooper();

        // With two screens stacked, back pops only the top one, so the activity stays open.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        assertTrue(profile.isAdded());
        assertEquals("Profile", ((TextView) activity.findViewById(R.id.native_home_activity_toolbar_second_level_title)).getText().toString());
    }
}
