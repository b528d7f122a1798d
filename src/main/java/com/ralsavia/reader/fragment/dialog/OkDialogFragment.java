/*
 * Message dialog with one positive button labelled with the ok string, shown only when arguments
 * are set.
 */
package com.ralsavia.reader.fragment.dialog;

import com.ralsavia.reader.StringIds;

public class OkDialogFragment extends MessageDialogFragment {
	
	@Override
	protected int getButtonMode() {
		return 0x01;
	}

	@Override
	protected String getPositiveText() {
		return getResources().getString(StringIds.ok);
	}	    
}
