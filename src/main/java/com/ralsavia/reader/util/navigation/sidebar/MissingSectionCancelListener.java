/*
 * Cancel handler for the missing-section dialog: it dismisses the dialog and scrolls the owning
 * helper back to page zero, the same as the positive button.
 */
package com.ralsavia.reader.util.navigation.sidebar;

import android.content.DialogInterface;

class MissingSectionCancelListener implements DialogInterface.OnCancelListener
{
    final MissingSectionDialog parent;

	MissingSectionCancelListener(MissingSectionDialog parent)
    {
        super();
        this.parent = parent;
	}

	@Override
	public void onCancel(DialogInterface dialog)
    {
		dialog.dismiss();

		// Show the first panel
		//
		parent.owner.scrollToPage(0);
	}
}
