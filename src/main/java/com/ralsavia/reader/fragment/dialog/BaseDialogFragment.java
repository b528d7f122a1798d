/*
 * Builds an AlertDialog from values that subclasses supply: a title and a body, each either a
 * string or a view, and up to two buttons chosen by a button mode. Button taps go through
 * PositiveClickListener or NegativeClickListener, which call the optional DialogActionListener and
 * then dismiss the dialog. The instance is retained across configuration changes, so a listener
 * set through setListener stays attached.
 */
package com.ralsavia.reader.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.ralsavia.reader.StringIds;

/*
 * BaseDialogFragment builds a base dialog for showing objects inside a 
 * dialog. Subclasses override the generic behavior.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    
    /**
     * Read by the click listeners in this package. It may stay null, and then a tap only dismisses
     * the dialog.
     */
    DialogActionListener listener;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }
    
    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        
        // Title and body
        applyContent(builder, getTitle(), "title");
        applyContent(builder, getBody(), "body");
        
        // Buttons
        if (getArguments() != null) {
	        // Buttons are added only when arguments were set, so an OkDialogFragment with no
	        // arguments gets no button. Mode 0, the default, and any value outside 1 to 3 add no
	        // buttons either.
	        switch (getButtonMode()) {
	        case 0x01: // Positive
	        	addPositiveButton(builder);
	        	break;
	        case 0x02: // Negative
	        	addNegativeButton(builder);
	        	break;
	        case 0x03: // Both
	        	addPositiveButton(builder);
	        	addNegativeButton(builder);
	        	break;
	        }
        }
        
        return builder.create();
    }
    
    /**
     * Strings set the plain title or message, and Views set a custom title or content view. Other
     * types are ignored, and a null title clears the custom title.
     */
    private void applyContent(AlertDialog.Builder builder, Object content, String type) {
        // Any type other than "title" is treated as the body.
        Boolean isTitle = ("title".compareTo(type) == 0);
    	if (content != null) {
    		if (content instanceof String) {
    			if (isTitle) {
    				builder.setTitle((String) content);
    			} else {
    				builder.setMessage((String) content);
    			}
    		} else if (content instanceof View) {
    			if (isTitle) {
    				builder.setCustomTitle((View) content);
    			} else {
    				builder.setView((View) content);
    			}
    		}
    	} else if (isTitle) {
    	    builder.setCustomTitle(null);
    	}
    }
    
    private void addPositiveButton(AlertDialog.Builder builder) {
        // Positive button
    	String txt = getPositiveText();
    	// When a subclass returns null from getPositiveText, the button uses the ok string
    	// resource.
    	if (txt == null) {
    		txt = getResources().getString(StringIds.ok);
    	}
    	builder.setPositiveButton(txt, new PositiveClickListener(this));
    }
    
    private void addNegativeButton(AlertDialog.Builder builder) {
        // Negative button
    	String txt = getNegativeText();
    	if (txt == null) {
    		txt = getResources().getString(StringIds.cancel);
    	}
        builder.setNegativeButton(txt, new NegativeClickListener(this));
    }
    
    /**
     * onCreateDialog maps 0x01 to the positive button, 0x02 to the negative button and 0x03 to
     * both.
     */
    protected int getButtonMode() {
    	return 0;
    }
    
    protected String getPositiveText() {
    	return null;
    }
    
    protected String getNegativeText() {
    	return null;
    }
    
    protected abstract Object getTitle();

    protected abstract Object getBody();
}
