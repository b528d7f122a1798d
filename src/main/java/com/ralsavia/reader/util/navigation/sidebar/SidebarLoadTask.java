/*
 * Task that loads the home panel factory and the panel sections off the UI thread. Afterwards, on
 * the UI thread, it sets the home background, rebuilds the sidebar adapter, matches the pager to
 * the drawer sections and shows the first panel. The constructor arguments are held until that
 * final step.
 */
package com.ralsavia.reader.util.navigation.sidebar;

import android.net.Uri;
import android.os.AsyncTask;

import com.ralsavia.reader.fragment.home.HomePanelFactory;

class SidebarLoadTask extends AsyncTask<Void, Void, Void>
{
    final SidebarNavigationHelper owner;
	final HomePanelFactory fragment;
	final int pageIndex;
	final Uri uri;
	final int option;

	SidebarLoadTask(SidebarNavigationHelper owner, HomePanelFactory fragment, int pageIndex, Uri uri, int option)
    {
        super();
        this.owner = owner;
        this.fragment = fragment;
		this.pageIndex = pageIndex;
		this.uri = uri;
		this.option = option;
	}

	@Override
	protected Void doInBackground(Void... params)
    {
		// Reads the helper's current appConfig, so a configuration replaced earlier takes effect
		// in this load.
		fragment.load(owner.appConfig);

		// Refresh the panel sections
		//
		owner.loadPanelSections();

		return null;
	}

    @Override
    protected void onPostExecute(Void result)
    {
		finishLoad(result);
    }
    
    protected void finishLoad(Void result)
    {
		super.onPostExecute(result);

		owner.setHomeBackground(pageIndex, uri);

		// Refresh the sidebar 
		//
		owner.setupSidebarAdapter(option, owner.panelsTextColor);

		// Match drawer sections with panels
		//
		owner.setupPager(fragment);

		// Show the first panel
		//
		owner.showFirstPanel();
    }
}
