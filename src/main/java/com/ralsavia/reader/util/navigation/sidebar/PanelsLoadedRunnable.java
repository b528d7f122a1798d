package com.ralsavia.reader.util.navigation.sidebar;

/**
 * Sets the pending-update mode, in which the adapter reports one extra, final row.
 */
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
		// Set update mode before the list is told, so it counts the extra row
		//
		owner.updatePending = true;

		owner.sidebarAdapter.notifyDataSetChanged();

		owner.refreshItemListener();
	}
}
