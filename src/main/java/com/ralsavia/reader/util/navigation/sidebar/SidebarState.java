/*
 * Task that reloads the section structure and rebuilds the sidebar. Before the load it clears the
 * structure and refreshes the sidebar on the UI thread, and the load itself runs in the
 * background. Afterwards it locks the drawer closed, sets a new adapter, reopens the last panel
 * and dismisses the update wait dialog.
 */
package com.ralsavia.reader.util.navigation.sidebar;

import android.os.AsyncTask;
import android.support.v4.widget.DrawerLayout;

class SidebarState extends AsyncTask<Void, Void, Void>
{
    final SidebarNavigationHelper owner;

	SidebarState(SidebarNavigationHelper owner)
    {
        super();
        this.owner = owner;
	}

	@Override
	protected void onPreExecute()
    {
		super.onPreExecute();
		owner.sectionStructure.clear();
		owner.refreshSidebar();
	}

	@Override
	protected Void doInBackground(Void... params)
    {
		owner.sectionStructure.load(owner.appConfig);
		return null;
	}
	
    @Override
    protected void onPostExecute(Void result)
    {
		finishLoad(result);
    }
    
    protected void finishLoad(Void result)
    {
		// Lock off the sidebar
		//
		owner.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		// Refresh the sidebar 
		//
		owner.resetSidebar();
		owner.refreshSidebar();
		// A fresh adapter is needed because the adapter copies the sections only once, when it is
		// built.
		owner.sidebarAdapter = new SidebarMenuAdapter(owner, owner.panelsTextColor, owner.panelCount);
		owner.drawerMenu.setAdapter(owner.sidebarAdapter);

		// Reopen the section
		//
		if (owner.currentPanelUrl != null) {
			// Prefers the panel URL opened last; otherwise it falls back to the section id that
			// the new adapter just recorded.
			owner.openPanelUrl(owner.currentPanelUrl);
		} else {
			owner.openPanelUrl(owner.currentSectionId);			
		}

		// Dismiss the update dialog
		//
        android.support.v4.app.DialogFragment df = (android.support.v4.app.DialogFragment)
                owner.activity.getSupportFragmentManager().findFragmentByTag("wait_for_update");

        // The tag matches the dialog shown by the update button, which may already be gone.
        if (df != null)
            df.dismissAllowingStateLoss();
    }    
}
