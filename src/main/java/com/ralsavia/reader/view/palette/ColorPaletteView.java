package com.ralsavia.reader.view.palette;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The row of colour circles in the drawing tools drawer.
 */
public class ColorPaletteView extends LinearLayout {

	public ColorPaletteView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}
}
