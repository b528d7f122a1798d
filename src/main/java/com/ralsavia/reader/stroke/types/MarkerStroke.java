/*
 * Stroke type that fixes width 12 and opacity 0.5 in the base constructor, the argument order
 * ColoredStroke's call shows, with 6 as the middle value.
 */
package com.ralsavia.reader.stroke.types;

import com.ralsavia.reader.stroke.BaseStroke;
import com.ralsavia.reader.view.PageView;

public class MarkerStroke extends BaseStroke {

	//=====================================================================================
	// MarkerStroke(PageView pageView)
	//=====================================================================================
	public MarkerStroke(PageView pageView) {
		super(pageView, 12, 6, 0.5);
	}
}
