package com.ralsavia.paperlitsp.presentation.view.activity;

import static com.ralsavia.start.StartApp.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ViewAnimator;

import com.ralsavia.android.manchestercity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeShowsTemplateAndMenuTest {

    @Test
    public void theConfiguredTemplateHoldsTheIssueDetailsAndTabsAndTheMenuButtonOpensTheSideMenu() {
        PPNativeHomeActivity home = Robolectric.buildActivity(PPNativeHomeActivity.class).setup().get();
        // What AppConfigLoader sends once the configuration is in.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("SPApplication.configurationLoaded"));
        ShadowLooper.idleMainLooper();

        ViewAnimator templates = (ViewAnimator) home.findViewById(R.id.native_home_activity_template_switcher);
        assertEquals(R.id.native_home_activity_template_1, templates.getCurrentView().getId());
        Fragment details = home.getSupportFragmentManager().findFragmentByTag("PPNativeHomeActivity.detailFragment");
        Fragment tabs = home.getSupportFragmentManager().findFragmentByTag("PPNativeHomeActivity.tabbedContainerFragment");
        assertEquals(R.id.native_home_activity_template_1_detail_container, ((View) details.getView().getParent()).getId());
        assertEquals(R.id.native_home_activity_template_1_tabbed_container, ((View) tabs.getView().getParent()).getId());

        home.findViewById(R.id.native_home_activity_menu_button).performClick();
        ShadowLooper.idleMainLooper();

        View menuTitle = findText(home.getWindow().getDecorView(), home.getString(R.string.menu_item_home));
        assertNotNull(menuTitle);
        assertTrue(menuTitle.isShown());
    }
}
