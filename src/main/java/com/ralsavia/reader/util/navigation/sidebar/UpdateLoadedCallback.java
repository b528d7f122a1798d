/*
 * Callback for the updated configuration: it unregisters itself, installs the configuration on the
 * helper and creates a new SidebarState in the shared static slot.
 */
package com.ralsavia.reader.util.navigation.sidebar;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.config.ItemLoadedCallback;

class UpdateLoadedCallback implements ItemLoadedCallback
{
    final UpdateButtonClickListener parent;

	UpdateLoadedCallback(UpdateButtonClickListener parent)
    {
        super();
        this.parent = parent;
	}

	@Override
	public void onLoaded(PPConfiguration config)
    {
		parent.owner.appConfig.removeListener(this);

		// Refresh the configuration
		//
		parent.owner.appConfig = config;

		// Reload the panels
		//
		SidebarNavigationHelper.splashState = new SidebarState(parent.owner);
        // AsyncTask.execute belongs on the main thread, so the start is posted there.
        ReaderApplication.postOnMainThread(new UpdateExecuteRunnable(this));
	}
}
