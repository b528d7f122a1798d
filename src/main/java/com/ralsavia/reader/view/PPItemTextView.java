/*
 * A sidebar item label whose size and font come from the configuration keys
 * "newsstand-sidebar-item-font-size" and "newsstand-sidebar-item-font-url", whatever size or
 * typeface is requested. The application object must implement AppContext, or the cast in init
 * throws.
 */
package com.ralsavia.reader.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.config.PPConfiguration;

public class PPItemTextView extends TextView {
	private AppContext ralsaviaApp;
	
    public PPItemTextView(Context context) {
        super(context);
        init(context);
    }
    
    public PPItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public PPItemTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Set values common to all constructors
     */
    private void init(Context context) {
		// Get the application
		ralsaviaApp = (AppContext)context.getApplicationContext();
		// subpixel text rendering
		setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		
		// Set font size from the configuration
		PPConfiguration conf = PPConfiguration.getInstance();
		// The value is in the TextView default unit, sp, and must parse as a float; an empty or
		// missing value keeps the size from XML.
		String fontSize = conf.getValue("newsstand-sidebar-item-font-size");
		if (!TextUtils.isEmpty(fontSize)) {
			setTextSize(Float.parseFloat(fontSize));
		}    
	    
    }
    
    
    /**
     * Uses the configured sidebar item font instead of the given typeface
     */
	@Override
	public void setTypeface(Typeface tf, int style) {
		// TextView's constructor can call setTypeface before init has run, so init runs here
		// first, and then once more from the constructor.
		if (ralsaviaApp == null) {
			init(getContext());
		}

		tf = ralsaviaApp.loadTypeface("newsstand-sidebar-item-font-url");
		super.setTypeface(tf, style);
	}
	
}
