package com.ralsavia.reader.util.navigation.sidebar;

import android.support.v4.view.GravityCompat;
import android.view.View;

/**
 * Does nothing while the start drawer is open. Otherwise it opens or closes the second level.
 */
class BackClickListener implements View.OnClickListener
{
    final SidebarNavigationHelper owner;

	BackClickListener(SidebarNavigationHelper owner)
    {
        super();
        this.owner = owner;
	}

	@Override
    public void onClick(View view)
    {
        // Only toggle the second level while the start drawer is not open
    	//
    	if(!owner.drawerLayout.isDrawerOpen(GravityCompat.START))
        	owner.toggleSecondLevel();
	}
}
