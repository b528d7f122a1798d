/*
 * Click handler that asks the owning helper to hide the second level of the sidebar.
 */
package com.ralsavia.reader.util.navigation.sidebar;

import android.view.View;

class HomeButtonClickListener implements View.OnClickListener
{
    final SidebarNavigationHelper owner;

	HomeButtonClickListener(SidebarNavigationHelper owner)
    {
        super();
        this.owner = owner;
	}

	@Override
	public void onClick(View v)
    {
		owner.hideSecondLevel();
	}
}
