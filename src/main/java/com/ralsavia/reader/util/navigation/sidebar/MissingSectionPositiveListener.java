/*
 * Positive-button handler for the missing-section dialog: it dismisses the dialog and scrolls the
 * owning helper to page zero, the same as cancelling does.
 */
package com.ralsavia.reader.util.navigation.sidebar;

import android.content.DialogInterface;

class MissingSectionPositiveListener implements DialogInterface.OnClickListener
{
    final MissingSectionDialog parent;

	MissingSectionPositiveListener(MissingSectionDialog parent)
    {
        super();
        this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
    {
		dialog.dismiss();

		// Show the first panel
		//
		parent.owner.scrollToPage(0);
	}
}
