/*
 * Runnable that refreshes the sidebar list and its item listener, then turns on update mode, in
 * which the adapter counts an extra last row for logging in.
 */
package com.ralsavia.reader.util.navigation.sidebar;

class PanelsLoadedRunnable implements Runnable
{
    final SidebarNavigationHelper owner;

	PanelsLoadedRunnable(SidebarNavigationHelper owner)
    {
        super();
        this.owner = owner;
	}

	@Override
	public void run()
    {
		owner.sidebarAdapter.notifyDataSetChanged();

		owner.refreshItemListener();

		// Set update mode
		//
		owner.updatePending = true;
	}
}
