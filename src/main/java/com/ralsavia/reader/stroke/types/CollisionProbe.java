/*
 * Mutable holder for one segment under test: its start and end points plus a radius.
 * StrokeCollisionDetector fills it in and moves the points along as it walks a stroke.
 */
package com.ralsavia.reader.stroke.types;

import android.graphics.PointF;

//=====================================================================================
// CollisionProbe
//=====================================================================================
class CollisionProbe {
	PointF startPoint;
	PointF endPoint;
	/**
	 * Half the stroke width, so two probes collide when their segments come within the sum of both
	 * radii.
	 */
	float radius;
	final StrokeCollisionDetector owner;

	//=====================================================================================
	// CollisionProbe(StrokeCollisionDetector scd)
	//=====================================================================================
	CollisionProbe(StrokeCollisionDetector scd) {
		owner = scd;
	}
}
