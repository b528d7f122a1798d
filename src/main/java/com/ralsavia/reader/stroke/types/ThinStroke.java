/*
 * Stroke type that fixes width 1 and opacity 1 in the base constructor, the argument order
 * ColoredStroke's call shows, with 3 as the middle value.
 */
package com.ralsavia.reader.stroke.types;

import com.ralsavia.reader.stroke.BaseStroke;
import com.ralsavia.reader.view.PageView;

public class ThinStroke extends BaseStroke {

	//=====================================================================================
	// ThinStroke(PageView pageView)
	//=====================================================================================
	public ThinStroke(PageView pageView) {
		super(pageView, 1, 3, 1);
	}
}
