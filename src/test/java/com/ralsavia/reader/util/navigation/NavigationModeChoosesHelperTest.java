/*
 * Checks that the "newsstand-navigation-mode" value in the shared PPConfiguration decides which
 * NavigationHelper the factory builds. A sidebar home must fill its drawer menu. A newsstand home
 * must unregister its page-change receiver once destroyed. helperFor both builds a helper and
 * leaves the mode in the singleton configuration, so the activities built afterwards see it.
 */
package com.ralsavia.reader.util.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.activity.MainActivity;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.service.PPPreferenceService;
import com.ralsavia.reader.util.navigation.sidebar.SidebarNavigationHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NavigationModeChoosesHelperTest {

    /**
     * A null mode leaves the key out of the JSON, so the factory meets an unset mode rather than
     * an empty string.
     */
    private NavigationHelper helperFor(String mode) throws Exception {
        PPConfiguration config = PPConfiguration.getInstance();
        JSONObject json = new JSONObject();
        if (mode != null) {
            json.put("newsstand-navigation-mode", mode);
        }
        config.loadFromJson(json.toString());
        return new NavigationHelperFactory().createNavigationHelper(config);
    }

    @Test
    public void theConfiguredModePicksTheHomeNavigation() throws Exception {
        // An unset mode gives the sidebar helper, "ActionBar" gives NewsstandController, and
        // "background" gives BackgroundNavigationHelper.
        assertEquals(SidebarNavigationHelper.class, helperFor(null).getClass());
        assertEquals(NewsstandController.class, helperFor("ActionBar").getClass());
        assertEquals(BackgroundNavigationHelper.class, helperFor("background").getClass());
    }

    @Test
    public void theSidebarHomeOpensWithItsDrawerMenu() throws Exception {
        // Called only to load the mode into the configuration; the returned helper is ignored.
        helperFor(null);
        // The preference service the application starts when it is created.
        Robolectric.buildService(PPPreferenceService.class).create();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawerMenu = (ListView) home.findViewById(ViewIds.drawer_menu);
        // The adapter can still be null after setup, so the loop idles the main looper every 50 ms
        // for up to 10 seconds before the assertion.
        long end = System.currentTimeMillis() + 10000;
        while (drawerMenu.getAdapter() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNotNull(drawerMenu.getAdapter());
    }

    @Test
    public void theNewsstandHomeLetsGoOfItsPageReceiverWhenDestroyedWhilePaused() throws Exception {
        helperFor("ActionBar");
        Robolectric.buildService(PPPreferenceService.class).create();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // The activity goes through pause and stop before destroy, so the receiver is released
        // while passing through the paused state.
        home.pause().stop().destroy();

        // LocalBroadcastManager.sendBroadcast returns false when no receiver matches the action,
        // so false shows the home unregistered it.
        assertFalse(LocalBroadcastManager.getInstance(home.get())
                .sendBroadcast(new Intent("com.ralsavia.reader.util.home.internalPageChange")));
    }
}
