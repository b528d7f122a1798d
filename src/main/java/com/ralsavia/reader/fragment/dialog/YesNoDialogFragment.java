/*
 * Message dialog with both buttons, labelled yes and no. As in the base class, the buttons appear
 * only when arguments are set.
 */
package com.ralsavia.reader.fragment.dialog;

import com.ralsavia.reader.StringIds;

public class YesNoDialogFragment extends MessageDialogFragment {
	
	@Override
	protected int getButtonMode() {
		return 0x03;
	}

	@Override
	protected String getPositiveText() {
		return getResources().getString(StringIds.yes);
	}
	
	@Override
	protected String getNegativeText() {
		return getResources().getString(StringIds.no);
	}
}
