/*
 * A text view that always renders with the application's typeface for the requested style and
 * turns on subpixel text.
 */
package com.ralsavia.reader.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.ReaderApplication;

public class PPTextView extends TextView {

	private AppContext fontManager;

	public PPTextView(Context context) {
		super(context);
		init(context);
	}

	public PPTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PPTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Set values common to all constructors
	 */
	private void init(Context context) {

		// In the layout editor the application instance is not fetched, leaving fontManager null.
		if(isInEditMode()) return;
		
		fontManager = ReaderApplication.getInstance();

		// subpixel text rendering
		setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}

	/**
	 * Uses the application's typeface for the style instead of the given one
	 */
	@Override
	public void setTypeface(final Typeface tf, final int style) {
		// The superclass constructor may call setTypeface before init has run, so init is tried
		// here first.
		if (fontManager == null) {
			init(getContext());
		}

		// Still null only in edit mode; the requested typeface is then used as given.
		if (fontManager == null) {
			super.setTypeface(tf, style);
			return;
		}

		super.setTypeface(fontManager.getTypefaceById(style), style);
	}
}
