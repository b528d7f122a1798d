package com.ralsavia.paperlitsp.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.billing.services.BillingSPService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeShowsTemplateAndMenuTest {

    @Test
    public void theConfiguredTemplateHoldsTheIssueDetailsAndTabsAndTheMenuButtonOpensTheSideMenu() {
        // the host binds the billing service the screen asks for, as Android would
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, BillingSPService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BillingSPService.class),
                Robolectric.buildService(BillingSPService.class, bind).create().get().onBind(bind));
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

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
