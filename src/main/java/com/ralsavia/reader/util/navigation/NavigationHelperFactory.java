package com.ralsavia.reader.util.navigation;

import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.util.navigation.sidebar.SidebarNavigationHelper;

/**
 * Creates instances of NavigationHelper.
 */
public class NavigationHelperFactory {

    /**
     * Configuration used to define what type of navigation is used.
     */
    private static final String NAV_MODE = "newsstand-navigation-mode";

    /**
     * Check for the navigation mode declared in the configuration and return an instance
     * of the corresponding NavigationHelper.
     * @param settings The configuration to check for the navigation mode.
     * @return An instance of the corresponding NavigationHelper.
     */
    public NavigationHelper createNavigationHelper(PPConfiguration settings) {
        // A missing mode defaults to sidebar, and the comparison ignores case. Any value other
        // than actionbar or sidebar selects BackgroundNavigationHelper.
        String navValue = settings.getValueWithDefault(NAV_MODE, "sidebar");
        return navValue.equalsIgnoreCase("actionbar")
                ? new NewsstandController(settings)
                : navValue.equalsIgnoreCase("sidebar")
                ? new SidebarNavigationHelper(settings)
                : new BackgroundNavigationHelper(settings);
    }
}
