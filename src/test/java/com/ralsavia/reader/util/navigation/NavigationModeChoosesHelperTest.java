package com.ralsavia.reader.util.navigation;

import static org.junit.Assert.assertEquals;

import com.ralsavia.reader.config.Configuration2;
import com.ralsavia.reader.util.navigation.sidebar.SidebarNavigationHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationModeChoosesHelperTest {

    private NavigationHelper helperFor(String mode) throws Exception {
        Configuration2 config = Configuration2.getInstance();
        JSONObject json = new JSONObject();
        if (mode != null) {
            json.put("newsstand-navigation-mode", mode);
        }
        config.loadFromJson(json.toString());
        return new NavigationHelperFactory().createNavigationHelper(config);
    }

    @Test
    public void theConfiguredModePicksTheHomeNavigation() throws Exception {
        assertEquals(SidebarNavigationHelper.class, helperFor(null).getClass());
        assertEquals(NewsstandController.class, helperFor("ActionBar").getClass());
        assertEquals(BackgroundNavigationHelper.class, helperFor("background").getClass());
    }
}
