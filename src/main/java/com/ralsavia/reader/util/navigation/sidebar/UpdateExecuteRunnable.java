/*
 * Runnable that executes the helper's shared static SidebarState; it is posted so the task starts
 * on the main thread.
 */
package com.ralsavia.reader.util.navigation.sidebar;

class UpdateExecuteRunnable implements Runnable
{
    final UpdateLoadedCallback parent;

	UpdateExecuteRunnable(UpdateLoadedCallback parent)
    {
        super();
        this.parent = parent;
	}

	@Override
	public void run()
    {
		SidebarNavigationHelper.splashState.execute();
	}
}
