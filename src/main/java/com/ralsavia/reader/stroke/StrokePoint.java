package com.ralsavia.reader.stroke;

import android.graphics.PointF;

class StrokePoint {
	final BaseStroke owner;
	/**
	 * the position of the point
	 */
	private final PointF position;
	/**
	 * the speed at which the pen was moving
	 * when the point was recorded
	 */
	private final double speed;
	/**
	 * Whether the point should be treated
	 * as a corner rather than an anchor
	 * for drawing the Path
	 */
	private final boolean corner;
	
	public StrokePoint(BaseStroke owner, PointF position, double speed) {
		// Points built this way are never corners, so appendSegment curves through them.
		this(owner, position, speed, false);
	}
	
	public StrokePoint(BaseStroke owner, PointF position, double speed, boolean corner) {
		this.owner = owner;
		// Stored, not copied; a change to this PointF shows in the stroke.
		this.position = position;
		this.speed = speed;
		this.corner = corner;
	}
	
	public PointF getPosition() {
		return position;
	}
	
	public boolean isCorner() {
		return corner;
	}
	
	@Override 
	public String toString() {
		return position.toString();
	}
}
