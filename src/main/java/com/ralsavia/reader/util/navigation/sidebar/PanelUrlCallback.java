/*
 * JSON result listener that reacts only to failure, by having the helper show its missing-section
 * message; other callbacks keep the inherited behaviour.
 */
package com.ralsavia.reader.util.navigation.sidebar;

import com.ralsavia.reader.util.NoOpJsonResultListener;

class PanelUrlCallback extends NoOpJsonResultListener
{
    final SidebarNavigationHelper owner;

	PanelUrlCallback(SidebarNavigationHelper owner)
    {
        super();
        this.owner = owner;
	}

	@Override
	public void onFailure(String errorMsg)
    {
		owner.showMissingSectionMessage();
	}
}
