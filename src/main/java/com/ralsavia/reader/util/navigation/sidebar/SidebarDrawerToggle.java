/*
 * Drawer toggle tied to the toolbar that also collapses the second sidebar level each time the
 * drawer finishes opening.
 */
package com.ralsavia.reader.util.navigation.sidebar;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

class SidebarDrawerToggle extends android.support.v7.app.ActionBarDrawerToggle
{
    final SidebarNavigationHelper owner;

	SidebarDrawerToggle(SidebarNavigationHelper owner, Activity context, DrawerLayout drawer, Toolbar toolbar, int openID, int closeID)
    {
        super(context, drawer, toolbar, openID, closeID);
        this.owner = owner;
	}

	@Override
	public void onDrawerOpened(View v)
    {
		// The superclass call keeps the toggle's own open-state handling before the second level
		// is hidden.
		super.onDrawerOpened(v);

		// Slide out the second level
		//
		owner.hideSecondLevel();
	}
}
