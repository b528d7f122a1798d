/*
 * Immutable pair of points for one stroke segment. Only the end point is exposed, so
 * StrokeCollisionDetector takes a segment's start from the previous pair's end, or from the
 * stroke's first point.
 */
package com.ralsavia.reader.stroke.types;

import android.graphics.PointF;

public class PointPair {

	//=====================================================================================
	// PointPair(PointF start, PointF end)
	//=====================================================================================

	public PointPair(PointF start, PointF end) {
		this.start = start;
		this.end = end;
	}

	//=====================================================================================
	// PointF getEnd()
	//=====================================================================================
	public PointF getEnd() {
		return end;
	}

	private final PointF start;
	private final PointF end;
}
