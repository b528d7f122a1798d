/*
 * Callback for a newly loaded configuration: it unregisters itself, so it acts once, then stores a
 * pending PanelTracker that runs on the next section tap.
 */
package com.ralsavia.reader.util.navigation.sidebar;

import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.config.ItemLoadedCallback;

class StructureRefreshRunnable implements ItemLoadedCallback
{
    final SidebarNavigationHelper owner;

	StructureRefreshRunnable(SidebarNavigationHelper owner)
    {
        super();
        this.owner = owner;
	}

	@Override
	public void onLoaded(PPConfiguration config)
    {
		owner.appConfig.removeListener(this);
		owner.panelTracker = new PanelTracker(owner, config);
	}
}
