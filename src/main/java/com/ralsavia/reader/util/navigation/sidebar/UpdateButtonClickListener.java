/*
 * Click handler that starts a home update: it shows the wait dialog, registers for the new
 * configuration, requests the update and hides the host view.
 */
package com.ralsavia.reader.util.navigation.sidebar;

import android.view.View;

import com.ralsavia.reader.fragment.dialog.UpdateInProgressDialogFragment;
import com.ralsavia.reader.util.EmptyRequestCallbacks;
import com.ralsavia.reader.util.HtmlCache;

class UpdateButtonClickListener implements View.OnClickListener
{
    final SidebarNavigationHelper owner;
    final View hostView;

	UpdateButtonClickListener(SidebarNavigationHelper owner, View hostView)
    {
        super();
        this.owner = owner;
		this.hostView = hostView;
	}

	@Override
	public void onClick(View v)
    {
		// SidebarState looks up this tag to dismiss the dialog once the reload ends.
		new UpdateInProgressDialogFragment().show(owner.activity.getSupportFragmentManager(), "wait_for_update");
		owner.appConfig.addListener(new UpdateLoadedCallback(this));
		HtmlCache.updateHomeAsync(new EmptyRequestCallbacks());
		hostView.setVisibility(View.INVISIBLE);
	}
}
