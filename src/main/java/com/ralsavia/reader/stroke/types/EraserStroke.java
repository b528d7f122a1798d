/*
 * Stroke type that fixes width 4 and opacity 0.5 in the base constructor, the argument order
 * ColoredStroke's call shows, with 6 as the middle value.
 */
package com.ralsavia.reader.stroke.types;

import com.ralsavia.reader.stroke.BaseStroke;
import com.ralsavia.reader.view.PageView;

public class EraserStroke extends BaseStroke {

	//=====================================================================================
	// EraserStroke(PageView pageView)
	//=====================================================================================
	public EraserStroke(PageView pageView) {
		super(pageView, 4, 6, 0.5);
	}
}
