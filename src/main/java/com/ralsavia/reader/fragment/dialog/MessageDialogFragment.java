/*
 * Dialog whose title and body are the "title" and "msg" argument strings. Without arguments both
 * are null, and no buttons are added.
 */
package com.ralsavia.reader.fragment.dialog;

public class MessageDialogFragment extends BaseDialogFragment {
    	
	@Override
	protected Object getTitle() {
        return (getArguments() != null ? getArguments().getString("title") : null);
	}
	
	@Override
	protected Object getBody() {
        return (getArguments() != null ? getArguments().getString("msg") : null);
	}	    
}
