package com.ralsavia.reader.stroke.types;

import android.graphics.PointF;

import com.ralsavia.reader.stroke.BaseStroke;
import com.ralsavia.reader.stroke.Stroke;
import com.ralsavia.reader.view.PageView;

import java.util.List;

/**
 * A stroke used only as a hit-test probe. It has zero opacity, and its width (8) sets the
 * collision radius.
 */
public class StrokeCollisionDetector extends BaseStroke {

	//=====================================================================================
	// StrokeCollisionDetector(PageView pageView)
	//=====================================================================================
	
	public StrokeCollisionDetector(PageView pageView) {
		super(pageView, 8, 4, 0.0d);
	}

	//=====================================================================================
	// boolean intersects(Stroke stroke)
	//=====================================================================================
	public boolean intersects(Stroke stroke) {

		// Each segment of this stroke is tested against each segment of the given stroke;
		// two segments collide when their distance is within the sum of the half widths.

		List<PointPair> inputStrokeSegments;
		// If either stroke has no segments there is no collision. The getPoints().get(0) calls
		// below rely on at least one point.
		List<PointPair> thisStrokeSegments = getSegments();

		boolean collision = false;

		if (thisStrokeSegments.size() >= 1) {
			inputStrokeSegments = stroke.getSegments();

			if (inputStrokeSegments.size() >= 1) {

				CollisionProbe collisionProbe1 = new CollisionProbe(this);
				// The radius is half the stroke width, e.g. width 8 gives radius 4, so two width-8
				// strokes collide within 8 units.
				collisionProbe1.radius =(float) (getStrokeWidth() * .5); 

				for (PointPair thisStrokePointPair : thisStrokeSegments) {

					// cache pointers for code readability...
					PointF thisStrokeEndPoint = thisStrokePointPair.getEnd();
					PointF thisStrokeStartPoint;

					collisionProbe1.endPoint = thisStrokeEndPoint;
					// Segment i starts where segment i-1 ends, and the first segment starts at the
					// stroke's first point. indexOf scans the list each time, so this loop is
					// quadratic in the segment count.
					int index = thisStrokeSegments.indexOf(thisStrokePointPair);
					if (index > 0) {
						thisStrokeStartPoint = thisStrokeSegments.get(index - 1).getEnd();
					} else {
						thisStrokeStartPoint = getPoints().get(0);
					}

					collisionProbe1.startPoint = thisStrokeStartPoint;

					PointF inputStrokeStartPoint = stroke.getPoints().get(0);
					PointF inputStrokeEndPoint;

					// A new probe for each outer segment, so the walk over the input stroke
					// restarts at its first point.
					CollisionProbe collisionProbe2 = new CollisionProbe(this);
					collisionProbe2.startPoint = inputStrokeStartPoint;
					collisionProbe2.radius = (float) (stroke.getStrokeWidth() * .5);

					for (PointPair inputStrokePointPair : inputStrokeSegments) {
						inputStrokeEndPoint = inputStrokePointPair.getEnd();
						collisionProbe2.endPoint = inputStrokeEndPoint;
						// Returns on the first colliding pair; no count or position is reported.
						collision = segmentsCollide(collisionProbe1, collisionProbe2);

						if (collision) {
							return collision;
						} else {
							// The next input segment starts at this one's end.
							collisionProbe2.startPoint = collisionProbe2.endPoint;
						}
					}

					if (collision) {
						return collision;
					}
				}
			}
		}

		return collision;
	}

	//=====================================================================================
	// float distance(PointF A, PointF B)
	//=====================================================================================
	private float distance(PointF A, PointF B) {
		float d;

		// dot product of the two vectors
		d = A.x * B.x + A.y * B.y;

		return d;
	}

	/**
	 * Finds the squared distance between two line segments r1 = p1,p2 and r2 = q1,q2.
	 */
	//=====================================================================================
	// float segmentDistanceSq(PointF ptP1, PointF ptP2, PointF ptQ1, PointF ptQ2)
	//=====================================================================================
	private float segmentDistanceSq(PointF ptP1, PointF ptP2, PointF ptQ1, PointF ptQ2) {
		float distSq;

		PointF ptCp1 = new PointF(); //the closest point on segment 1
		PointF ptCp2 = new PointF(); //the closest point on segment 2

		float a, e; // squared segment lengths
		float s, t; // segment parameters
		PointF pt01;
		float D;

		PointF ptQ2MinusQ1 = new PointF(ptQ2.x - ptQ1.x, ptQ2.y - ptQ1.y);
		PointF ptP2MinusP1 = new PointF(ptP2.x - ptP1.x, ptP2.y - ptP1.y);

		PointF ptV = ptQ2MinusQ1;
		PointF ptW = ptP2MinusP1;
		PointF ptW0 = new PointF(ptP1.x - ptQ1.x, ptP1.y - ptQ1.y);

		// a = |P2-P1|², e = |Q2-Q1|², and D = v·w0 with w0 = P1-Q1.
		a = distance(ptW, ptW);
		e = distance(ptV, ptV);
		D = distance(ptV, ptW0);

		// check if both r1 = p1,p2 and r2 = q1,q2 are points
		if (a <= 0.001f && e <= 0.001f) {
			//if both points, return the distance between the points 
			pt01 = new PointF(ptP1.x - ptQ1.x, ptP1.y - ptQ1.y);
			return distance(pt01, pt01);
		}

		//==============================
		// segment 1 is a point
		//==============================
		if (a <= 0.001f) {
			//find segment 1 parameters on segment 2
			s = 0;
			// e > 0.001 here, so t is P1 projected onto Q and clamped to the segment.
			t = clamp(D / e, 0, 1); 
		} else {
			float B, C, denom;
			B = distance(ptW, ptW0);

			//==============================
			// segment 2 is a point
			//==============================
			if (e <= 0.001f) {
				//find segment 2 parameters on segment 1
				t = 0;
				// a > 0.001 here. s is Q1 projected onto P, and it is negated because w0 points
				// from Q1 to P1.
				s = clamp(-B / a, 0, 1);
			} else {
				//general non-degenerate case
				C = distance(ptW, ptV);
				// denom is zero when the segments are parallel; s then defaults to 0 and t is
				// corrected below.
				denom = a * e - C * C;
				//compute point on line 1 closest to line 2 and clamp to its segment
				if (denom != 0)
					s = clamp((C * D - B * e) / denom, 0, 1);
				else
					s = 0;

				// If t leaves [0, 1], it is clamped to the nearer end of Q and s is recomputed
				// against that end.
				t = (C * s + D) / e;
				//if t in (0,1) then done with clamped value of s
				if (t < 0) {
					//otherwise clamp t and recompute s for the new value
					t = 0;
					s = clamp(-B / a, 0, 1);
				} else if (t > 1) {
					t = 1;
					// With t = 1 the end of Q in use is Q2, so s projects Q2 onto P: (C - B) / a.
					s = clamp((C-B)/a, 0, 1);
				}
			}
		}

		//compute closest points
		ptCp1.x = ptP1.x + s * ptW.x;
		ptCp1.y = ptP1.y + s * ptW.y;
		ptCp2.x = ptQ1.x + t * ptV.x;
		ptCp2.y = ptQ1.y + t * ptV.y;

		//compute coordinate difference between the closest points
		PointF ptCpDff;
		ptCpDff = new PointF(ptCp1.x - ptCp2.x, ptCp1.y - ptCp2.y);
		// This stays squared, because callers compare it against a squared radius and no square
		// root is needed.
		distSq = distance(ptCpDff, ptCpDff);

		return distSq;
	}

	//=====================================================================================
	// float clamp(float value, float min, float max)
	//=====================================================================================
	private float clamp(float value, float min, float max) {
		if (value > max) {
			return max;
		}
		if (value < min) {
			return min;
		}
		return value;
	}

	//=====================================================================================
	// boolean segmentsCollide(CollisionProbe cProbe1, CollisionProbe cProbe2)
	//=====================================================================================
	private boolean segmentsCollide(CollisionProbe cProbe1, CollisionProbe cProbe2) {
		boolean collisionDetected = false;
		float mag2 = 0.0f;
		float radSum = 0.0f;

		// Example: radii 4 and 4 give radSum 64. Segments 7 units apart (mag2 49) collide and
		// segments 9 apart (81) do not. Exactly 8 apart counts as a collision.
		mag2 = segmentDistanceSq(cProbe1.startPoint, cProbe1.endPoint, cProbe2.startPoint, cProbe2.endPoint);
		radSum = cProbe1.radius + cProbe2.radius;
		radSum *= radSum;

		if (mag2 <= radSum) {
			collisionDetected = true;
		}

		return collisionDetected;
	}
}
