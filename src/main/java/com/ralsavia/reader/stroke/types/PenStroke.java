/*
 * Stroke type that fixes width 8 and opacity 0.8 in the base constructor, the argument order
 * ColoredStroke's call shows, with 4 as the middle value.
 */
package com.ralsavia.reader.stroke.types;

import com.ralsavia.reader.stroke.BaseStroke;
import com.ralsavia.reader.view.PageView;

public class PenStroke extends BaseStroke {

	//=====================================================================================
	// PenStroke(PageView pageView)
	//=====================================================================================
	public PenStroke(PageView pageView) {
		super(pageView, 8, 4, 0.8f);
	}
}
