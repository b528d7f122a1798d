/*
 * Stroke with no page view and every numeric setting zero; the protected constructor limits
 * creation to subclasses and this package.
 */
package com.ralsavia.reader.stroke.types;

import com.ralsavia.reader.stroke.BaseStroke;

public class EmptyStroke extends BaseStroke {

	//=====================================================================================
	// EmptyStroke()
	//=====================================================================================
	protected EmptyStroke() {
		super(null, 0, 0, 0);
	}
}
