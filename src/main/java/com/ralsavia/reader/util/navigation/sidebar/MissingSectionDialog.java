/*
 * Runnable that builds and shows an alert about a missing section. Both the positive button and
 * cancelling close it and return to the first page.
 */
package com.ralsavia.reader.util.navigation.sidebar;

import android.app.AlertDialog;

class MissingSectionDialog implements Runnable
{
    final SidebarNavigationHelper owner;
    final String message;
    final String title;
    final String positiveLabel;

	MissingSectionDialog(SidebarNavigationHelper owner, String msg, String title, String button)
    {
        super();
        this.owner = owner;
		message = msg;
		this.title = title;
		positiveLabel = button;
	}

	@Override
	public void run()
    {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
		builder.setMessage(message);
		builder.setTitle(title);
		// The dialog is cancelable, so the back key routes to the cancel listener instead of
		// leaving the current page.
		builder.setCancelable(true);
		builder.setPositiveButton(positiveLabel, new MissingSectionPositiveListener(this));
		builder.setOnCancelListener(new MissingSectionCancelListener(this));
		builder.create();
		builder.show();
	}
}
