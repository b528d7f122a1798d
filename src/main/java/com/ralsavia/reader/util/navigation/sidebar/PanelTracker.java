package com.ralsavia.reader.util.navigation.sidebar;

import android.os.AsyncTask;
import android.support.v4.widget.DrawerLayout;

import com.ralsavia.reader.config.PPConfiguration;

/**
 * Single-use task. It holds a fresh configuration until a section is tapped, then loads sections
 * in the background and opens the tapped URL. It clears the owner's reference when done, so later
 * taps open panels directly.
 */
class PanelTracker extends AsyncTask<String, Void, Void>
{
    final SidebarNavigationHelper owner;

	private final PPConfiguration config;
    private String url;
	
	public PanelTracker(SidebarNavigationHelper owner, PPConfiguration config)
    {
        super();
        this.owner = owner;
		this.config = config;
	}

	@Override
	protected Void doInBackground(String... params)
    {
        // Extract and store the URL
        url = params[0];

        // Refresh the sections with the new configuration
        //
        owner.appConfig = config;
        // appConfig is replaced on the background thread before the sections load from it.
        owner.sectionStructure.load(owner.appConfig);

        return null;
	}
	
    @Override
    protected void onPostExecute(Void result)
    {
		onApplied(result);
    }
    
    /**
     * All UI work is skipped once the owner's receivers are detached, and the owner's reference to
     * this tracker is then left as it was.
     */
    protected void onApplied(Void result)
    {
        // Validate that the receiver has not been detached
        if(owner.receiversDetached) return;

        // Lock off the sidebar
        //
        owner.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Refresh the sidebar
        //
        owner.resetSidebar();
        owner.refreshSidebar();
        owner.sidebarAdapter = new SidebarMenuAdapter(owner, owner.panelsTextColor, owner.panelCount);
        owner.drawerMenu.setAdapter(owner.sidebarAdapter);

        // Open the newly selected section
        //
        owner.openPanelUrl(url);

        // Reset the tracker
        owner.panelTracker = null;
    }
}
