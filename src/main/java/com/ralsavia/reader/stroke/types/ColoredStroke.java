/*
 * Stroke rebuilt from stored data. Width, opacity, colour and path data come from the caller
 * instead of being fixed by the type, and parseStrokes creates one for each saved Path element.
 */
package com.ralsavia.reader.stroke.types;

import com.ralsavia.reader.stroke.BaseStroke;
import com.ralsavia.reader.view.PageView;

public class ColoredStroke extends BaseStroke {

	//=====================================================================================
	// ColoredStroke(PageView pageView, double width, double opacity, int color, String pathData)
	//=====================================================================================
	public ColoredStroke(PageView pageView, double width, double opacity, int color, String pathData) {
		super(pageView, width, 0, opacity);
		setColor(color);
		loadPathData(pathData);
	}
}
