package com.ralsavia.reader.stroke;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;

import com.ralsavia.reader.stroke.types.EraserStroke;
import com.ralsavia.reader.stroke.types.MarkerStroke;
import com.ralsavia.reader.stroke.types.PenStroke;
import com.ralsavia.reader.stroke.types.PointPair;
import com.ralsavia.reader.stroke.types.StrokeCollisionDetector;
import com.ralsavia.reader.stroke.types.ThinStroke;
import com.ralsavia.reader.view.PPReaderView;
import com.ralsavia.reader.view.PageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Base implementation of a Stroke. This implementation
 * relies on the points drawn on the screen and constructs
 * the spline path using interpolation.
 */
public abstract class BaseStroke implements Stroke {

	/**
	 * The list of points recorded for the stroke as the
	 * screen is touched.
	 */
	private List<StrokePoint> points = new ArrayList<StrokePoint>();

	/**
	 * The Paint object used to render the stroke.
	 */
	private final Paint paint = new Paint();

	/**
	 * The distance below which segments and control
	 * points are drawn as straight lines.
	 */
	private final double smoothingThreshold = 0.25;

	/**
	 * Point record for the previous tap, if there is one
	 */
	private PointF lastPoint;

	/**
	 * time of the previous touch event, for use in 
	 * speed calculations. Initialized to the epoch,
	 * meaning that there was no previous touch.
	 */
	private Date lastTime = new Date(0);

	/**
	 * opacity for the ink of the stroke, between 0.0 and 1.0.
	 */
	private final double opacity;

	/**
	 * width of the stroke being drawn.
	 */
	private final double width;

	/**
	 * tolerance value used in the point simplification algorithm. This
	 * is given in screen units.
	 */
	private final double tolerance;

	/**
	 * The page view where the stroke is being drawn
	 */
	private final PageView view;

	/**
	 * Index 0 is the centre line, 1 the point circles and 2 the control-point circles. It is null
	 * before the first build and is cleared at the start of each rebuild, so readers must cope
	 * with null.
	 */
	final StrokeState state = new StrokeState(this);

	/**
	 * The simplified points that are frozen and no longer edited
	 */
	private final List<StrokePoint> committedPoints = new ArrayList<StrokePoint>();

	/**
	 * The list of points recently added to the stroke,
	 * and therefore still considered being edited
	 */
	private List<StrokePoint> pendingPoints = new ArrayList<StrokePoint>();

	/**
	 * Rebuilt from scratch for every accepted point. Tokens are separated by single spaces and
	 * coordinates by a comma, e.g. "M 1.0,2.0 C 1.5,2.0 2.5,3.0 3.0,3.0 "; loadPathData depends on
	 * exactly this layout.
	 */
	private String pathData = "";

	/**
	 * Once more than this number of simplified points is pending,
	 * they are committed, in order to keep the editing cost reasonable.
	 */
	private final int batchSize = 5;


	/**
	 * Constructs a new stroke based on the width of the
	 * pen stroke, the tolerance for the smoothing on the line,
	 * and the opacity of the stroke.
	 * 
	 * @param view the page view where the stroke is drawn
	 * @param width the width of the stroke, in screen units
	 * @param tolerance the tolerance to be used for smoothing, in screen units
	 * @param opacity the final opacity for the drawn stroke, between 0.0 and 1.0
	 */
	public BaseStroke(PageView view, double width, double tolerance, double opacity) {
		this.view = view;
		this.width = width;
		this.tolerance = tolerance;
		this.opacity = opacity;
		this.state.debugName = this.getClass().toString();

		// With a width of zero or less the paint keeps its defaults, including fill style and full
		// alpha.
		if(this.width > 0) {
			this.paint.setColor(Color.BLACK);
			this.paint.setStyle(Paint.Style.STROKE);
			this.paint.setStrokeCap(Paint.Cap.ROUND);
			this.paint.setStrokeJoin(Paint.Join.ROUND);
			this.paint.setStrokeWidth((float)this.width);
			this.paint.setAntiAlias(true);
			// Opacity is truncated to an alpha byte: 0.5 gives 127, 1.0 gives 255.
			this.paint.setAlpha((int)(this.opacity * 255.0));
		}

	}

	/**
	 * @return
	 *     the path for the central line of this stroke, or null on error
	 */
	@Override
	public Path getPath() {
		Path ret = null;

		try {
			// state.paths is null until two simplified points exist and after a rebuild that
			// failed; the NullPointerException becomes a null result.
			ret = state.paths.get(0);
		}
		catch(NullPointerException npe) {

		}

		return ret;
	}

	@Override
	public List<Path> getOutlinePaths() {
		PathList pl = null;

		try {
			// Null under the same conditions as getPath(), since PathList reads state.paths
			// directly.
			pl = new PathList(this);
		}
		catch(NullPointerException npe) {

		}

		return pl;
	}

	@Override
	public double getOpacity() {
		return opacity;
	}

	@Override
	public String getColorHex() {
		// Prints the whole ARGB int, alpha included, without zero padding: opaque black gives
		// "#FF000000", but an alpha below 0x10 yields fewer than eight digits.
		return String.format("#%X", paint.getColor());
	}

	@Override
	public double getStrokeWidth() {
		return width;
	}

	/**
	 * Adds a point to the stroke, using the current speed
	 * @param position -- the point to append
	 * @param speed -- the speed at point in pixels / ms
	 * @param zoom -- the current zoom of the document
	 */
	protected void addPoint(PointF position, double speed, float zoom) {

		StrokePoint lastPoint = null;
		boolean addIt = true;

		if(points.size() > 0) {
			lastPoint = points.get(points.size() - 1);
		}

		if(lastPoint != null) {
			// A touch at exactly the last recorded position is dropped and triggers no rebuild, so
			// consecutive raw points never coincide.
			if(lastPoint.getPosition().x == position.x && lastPoint.getPosition().y == position.y) {
				addIt = false;
			}
		}

		if(addIt) {
			points.add(new StrokePoint(this, position, speed));
			// Every accepted point triggers a full rebuild of the paths and of pathData.
			generatePaths(zoom);

			onPointAdded(zoom);
		}

	}

	/**
	 * Called whenever a point is added to the Stroke.
	 * Currently does nothing.
	 * 
	 * @param zoom
	 * 	   the zoom level of the PPReaderView in which this stroke is created
	 */
	private void onPointAdded(float zoom) {

	}

	/**
	 * Converts the given MotionEvent to page coordinates, computes
	 * the speed since the previous touch and adds the point to the stroke.
	 * 
	 * @param event the MotionEvent received
	 */
	protected void recordTouch(MotionEvent event, float zoom) {

		// generate the current coordinate as a PointF
		PointF currentPoint = new PointF(event.getX(), event.getY());     

		// generate the current date / time
		Date currentTime = new Date(event.getEventTime());

		/* The coordinate calculation here is a little complex. The easy part
		 * is that we getX() and getY() to get the view / viewGroup coordinates
		 * of the touch on the screen. Then then have to consider any zoom 
		 * we might have. 
		 */
		PPReaderView parent = (PPReaderView) view.getParent();

		float newZoom = computeScale(parent);

		// adjust the coordinates for the zoom of the document
		currentPoint.x /= newZoom;
		currentPoint.y /= newZoom;

		// subtract the offset of the page view within its parent
		currentPoint.x -= view.getLeft() / newZoom;
		// Together with the division above this equals (x - left) / scale: x 300, left 100 and
		// scale 2 give 100.
		currentPoint.y -= view.getTop() / newZoom;

		double speed = 0.0;

		// The epoch sentinel marks the first touch, whose speed stays 0. A later touch with the
		// same event time or position also gets speed 0 instead of dividing by zero.
		if(lastTime.equals(new Date(0)) == false) {
			double dt = (currentTime.getTime() - lastTime.getTime());
			// This reads the field lastPoint, the previous touch in page coordinates; distance()
			// returns 0 while it is still null. Speed is in page units per millisecond: 10 units
			// over 5 ms gives 2.0.
			double d = distance(currentPoint, lastPoint);

			if(dt > 0 && d > 0) {
				speed = d / dt;
			}
		}

		lastPoint = currentPoint;
		lastTime = currentTime;

		// add the point onto the stroke
		addPoint(currentPoint, speed, parent.getZoom());
	}

	/**
	 * In single-page layout the parent zoom is used as is. Otherwise it is scaled by page width
	 * over (screen height + 38): heightPixels 1882 and page width 960 give 960 / 1920 = 0.5, so
	 * zoom 2 becomes 1.0.
	 */
	private float computeScale(PPReaderView parent) {
		boolean fixOnBrowser = parent.isSinglePageLayout();
		int pix = 38;
		int sh = view.getResources().getDisplayMetrics().heightPixels;
		int wst = sh + pix;
		float newW = parent.getPageWidth();
		float rZoom = newW / wst;

		return fixOnBrowser ? parent.getZoom() : parent.getZoom() * rZoom;
	}

	/**
	 * Generates the Path from the list of raw input points
	 */
	private void generatePaths(float zoom) {

		try {
			//
			// simplify the control points to reduce the complexity of the display
			//
			double scaledTolerance = tolerance/zoom;
			// Tolerance is in screen units, so dividing by zoom works in page units: 2.0 at zoom 2
			// becomes 1.0. Only the raw points since the last commit are simplified.
			pendingPoints = simplifyPoints(points, scaledTolerance);

			int numPaths = 0;

			//
			// Add the points one by one and interpolate 
			// the curve in between.
			//
			if(committedPoints != null && committedPoints.size() != 0 ||
					pendingPoints != null && pendingPoints.size() >= 2) {
				// If an exception is thrown below, paths stays null and getPath() returns null
				// until a later rebuild succeeds.
				state.paths = null;
				pathData = "";

				// if there are enough points pending,
				// freeze them and carry on
				if(pendingPoints.size() > batchSize) {
					committedPoints.addAll(pendingPoints);
					pendingPoints = new ArrayList<StrokePoint>();
					points = new ArrayList<StrokePoint>();
				}

				Path path = new Path();
				Path pathCircles = new Path();
				Path pathPointCircles = new Path();

				if(committedPoints.size() > 0) {
					path.moveTo(committedPoints.get(0).getPosition().x, committedPoints.get(0).getPosition().y);                    
					pathData += String.format("M %s,%s ", committedPoints.get(0).getPosition().x, committedPoints.get(0).getPosition().y);
				}
				else {
					path.moveTo(pendingPoints.get(0).getPosition().x, pendingPoints.get(0).getPosition().y);                    				
					pathData += String.format("M %s,%s ", pendingPoints.get(0).getPosition().x, pendingPoints.get(0).getPosition().y);                   
				}

				for(int i = 1; i < committedPoints.size(); ++i) {

					appendSegment(path, pathCircles, pathPointCircles, committedPoints, i, zoom);

					numPaths++;
				}

				// Committed and pending points are segmented separately, so no segment takes
				// neighbours from both lists; this loop starts at the second pending point.
				for(int i = 1; i < pendingPoints.size(); ++i) {

					appendSegment(path, pathCircles, pathPointCircles, pendingPoints, i, zoom);

					numPaths++;
				}

				setPaths(path, pathCircles, pathPointCircles);

			}
		} catch (Exception e) {
			// Any failure is only logged; the stroke keeps whatever state it reached, with paths
			// possibly null.
			Log.d("Ralsavia", "Stroke.generatePaths() - Something went wrong during path build: " + e);
		}

	}

	/**
	 * The order is relied on: getPath() reads index 0 and PathList reads 1 and 2.
	 */
	private void setPaths(Path path, Path pathCircles, Path pathPointCircles) {
		List<Path> ret = new ArrayList<Path>();

		
		ret.add(path);
		ret.add(pathCircles);
		ret.add(pathPointCircles);		

		state.paths = ret;
	}

	/**
	 * Append the curve for an individual segment, ending at the point
	 * at the given index. Short segments are drawn as straight lines,
	 * the others as cubic curves whose control points are derived from
	 * the neighbouring points.
	 * @param path	the Path to add the segment to 
	 * @param pathCircles
     *  debug path to add point circles to 
	 * @param pathPointCircles
     *  debug path to add control point circles to 
	 * @param points
     *  the list of points that should be used for creating the segment 
	 * @param index
	 *  the new point that should be added at the end of the segment
	 * @param zoom
	 *  the current zoom, used to size the debug circles
	 */
	private void appendSegment(Path path, Path pathCircles,
			Path pathPointCircles, List<StrokePoint> points, int index, double zoom) {

		// Dividing by zoom keeps the debug circles at a constant on-screen size: zoom 2 gives a
		// radius of 1.0.
		float nodeRadius = (float)(2.0/zoom);

		PointF pMinus2, pMinus1, p, pPlus1;

		// The four points we'll be interpolating
		// between for this spline. If pMinus2 or pPlus1
		// don't exist or lie beyond a corner, they are
		// replaced with pMinus1 and p respectively.
		if(index > 0) {
			pMinus1 = points.get(index - 1).getPosition();
		}
		else {
			pMinus1 = points.get(index).getPosition();
		}

		// A corner at pMinus1 cuts off the previous neighbour, and a corner at p cuts off the next
		// one, so the curve does not bend smoothly through a corner.
		if(index > 1 && points.get(index - 1).isCorner() == false) {
			pMinus2 = points.get(index - 2).getPosition();
		}
		else {
			pMinus2 = pMinus1;
		}

		p = points.get(index).getPosition();

		if(index + 1 < points.size() && points.get(index).isCorner() == false) {
			pPlus1 = points.get(index + 1).getPosition();
		} 
		else {
			pPlus1 = p;
		}

		//
		// the midpoints between consecutive points
		//
		PointF aMinus1 = new PointF();
		PointF a = new PointF();
		PointF aPlus1 = new PointF();

		aMinus1.x = (pMinus2.x + pMinus1.x)/2.0f;
		aMinus1.y = (pMinus2.y + pMinus1.y)/2.0f;

		a.x = (pMinus1.x + p.x)/2.0f;
		a.y = (pMinus1.y + p.y)/2.0f;

		aPlus1.x = (p.x + pPlus1.x) / 2.0f;
		aPlus1.y = (p.y + pPlus1.y) / 2.0f;

		//
		// find the distances between the
		// interpolation points.
		//
		float dPMinus2PMinus1 = distance(pMinus2, pMinus1);
		float dPMinus1P = distance(pMinus1, p);
		float dPPPlus1 = distance(p, pPlus1);

		// the previous point is really close
		if(dPMinus1P < smoothingThreshold) {
			path.lineTo(p.x, p.y);
			pathCircles.addCircle(p.x, p.y, nodeRadius, Path.Direction.CCW);
			pathData += String.format("L %s,%s ", p.x, p.y);
			return;
		}

		// Split the lines between the midpoints based on the lengths of the
		// neighbouring segments. This shifts the bias of the curve toward
		// the longer segment.
		float k = dPMinus2PMinus1 / (dPMinus2PMinus1 + dPMinus1P);
		// Example: neighbouring lengths 3 and 1 give k = 3 / (3 + 1) = 0.75, so the split sits
		// three quarters of the way from aMinus1 to a.
		float k2 = dPMinus1P / (dPPPlus1 + dPMinus1P);

		float splitX = aMinus1.x + (a.x - aMinus1.x) * k;
		float splitY = aMinus1.y + (a.y - aMinus1.y) * k;
		float nextSplitX = a.x + (aPlus1.x - a.x) * k2;
		float nextSplitY = a.y + (aPlus1.y - a.y) * k2;

		// the control points: pull the split points toward the middle
		// of the segment and move them onto the segment's end points
		PointF controlPoint = new PointF();
		PointF controlPoint2 = new PointF();

		// This reduces to pMinus1 + 0.7 * (a - split): with a.x 5, splitX 3 and pMinus1.x 0,
		// controlPoint.x is 1.4. The second control point is p + 0.7 * (a - nextSplit).
		controlPoint.x = (a.x - splitX) * 0.7f + splitX + pMinus1.x - splitX;
		controlPoint.y = (a.y - splitY) * 0.7f + splitY + pMinus1.y - splitY;
		controlPoint2.x = (a.x - nextSplitX) * 0.7f + nextSplitX + p.x - nextSplitX;
		controlPoint2.y = (a.y - nextSplitY) * 0.7f + nextSplitY + p.y - nextSplitY;

		float dPMinus1Control = distance(pMinus1, controlPoint);
		float dPControl2 = distance(p, controlPoint2);

		// if both control points are close to their end points,
		// the segment is drawn as a straight line
		if(dPMinus1Control < smoothingThreshold && dPControl2 < smoothingThreshold) {
			path.lineTo(p.x, p.y);
			pathCircles.addCircle(p.x, p.y, nodeRadius, Path.Direction.CCW);
			pathData += String.format("L %s,%s ", p.x, p.y);
		}
		else {
			// the order of argument is control1, control2, destination.
			path.cubicTo(controlPoint.x, controlPoint.y, controlPoint2.x, controlPoint2.y, p.x, p.y);
			pathPointCircles.addCircle(controlPoint.x, controlPoint.y, nodeRadius, Path.Direction.CCW);
			pathPointCircles.addCircle(controlPoint2.x, controlPoint2.y, nodeRadius, Path.Direction.CCW);
			pathCircles.addCircle(p.x, p.y, nodeRadius, Path.Direction.CCW);
			pathData += String.format("C %s,%s %s,%s %s,%s ", controlPoint.x, controlPoint.y, controlPoint2.x, controlPoint2.y, p.x, p.y);
		}
	}


	/**
	 * A null point, as for the very first touch, gives a distance of 0.
	 */
	private float distance(PointF a, PointF b) {	
		float ret;

		if(a != null && b != null) {
			ret = ((float) Math.sqrt(Math.pow(a.x - b.x, 2) + Math.pow(a.y - b.y, 2)));
		}
		else {
			ret = 0;
		}

		return ret;
	}

	/**
	 * the line simplification algorithm. 
	 * 
	 * @param inputPoints -- the points from which the spline will be generated
	 * @param tolerance -- the error in the finished shape, in pixels. This error is a good measure for how much ink will be "lost" in the finished stroke
	 * @return points, after the simplification has taken place
	 */
	protected List<StrokePoint> simplifyPoints(List<StrokePoint> inputPoints,
			double tolerance) {

		List<StrokePoint> simplifiedPoints = inputPoints;

		// With fewer than three points the input list itself is returned, not a copy.
		if(inputPoints != null && inputPoints.size() >= 3) {
			int index = inputPoints.size() - 1;

			// the indexes of the points that are kept
			List<Integer> pointIndicies = new ArrayList<Integer>();
			// starting point
			pointIndicies.add(0);

			// ending point
			pointIndicies.add(index);

			// skip trailing entries that are the same
			// object as the starting point, so the
			// stroke stays open ended
			while(inputPoints.get(0) == inputPoints.get(index)) {
				index--;
			}

			// Ramer-Douglas-Peucker: kept indexes are added in recursion order, hence the sort
			// before copying.
			simplifyRange(inputPoints, 0, index, tolerance, pointIndicies);

			simplifiedPoints = new ArrayList<StrokePoint>(pointIndicies.size());

			// add the points in order
			Collections.sort(pointIndicies);

			for(int i : pointIndicies) {

				// add the point at i
				simplifiedPoints.add(inputPoints.get(i));
			}
		}

		return simplifiedPoints;
	}

	/**
	 * the inner recursive engine for simplifyPoints()
	 * 
	 * @param inputPoints -- points from which the spline will be generated
	 * @param startIndex -- the start of the segment to simplify. the point at this index will not itself be simplified or added to params
	 * @param endIndex -- the end of the segment to simplify. the point at this index will not itself be simplified or added to params
	 * @param tolerance -- the error controlling the simplification in the finished shape, in pixels
	 * @param listOfDeadPoints -- the list collecting the indexes of the points to keep
	 */
	private void simplifyRange(List<StrokePoint> inputPoints, int startIndex,
			int endIndex, double tolerance, List<Integer> listOfDeadPoints) {

		boolean degenerateRange = false;
		double maxDistance = 0.0;
		int distanceIndex = 0;

		/*
		 * find the furthest point from the approximation line on
		 * the line between [startIndex, endIndex]. this is 
		 * stored in maxDistance.
		 */
		for(int i = startIndex; i < endIndex; ++i) {

			// calculates the distance of the actual point
			// from the line defined by the approximation points
			double iDistance = 
					perpendicularDistance(inputPoints.get(startIndex).getPosition(), 
							inputPoints.get(endIndex).getPosition(), 
							inputPoints.get(i).getPosition());

			// Strict comparison: on ties the earlier point wins, and a NaN distance never wins.
			if(iDistance > maxDistance) {
				distanceIndex = i;
				maxDistance = iDistance;
			}
		}

		// distanceIndex stays 0 only when no point lies off the line, since the start point itself
		// has distance 0; such a range is not split.
		degenerateRange = (distanceIndex == 0);

		/*
		 * if the error for the largest distance is too big,
		 * keep that point and split the line there
		 */
		if(maxDistance > tolerance && !degenerateRange) {

			// add the point to the final simplified list
			// of nodes
			listOfDeadPoints.add(distanceIndex);

			// The split point is shared by both halves and was added only once, above.
			simplifyRange(inputPoints, startIndex, distanceIndex, 
					tolerance, listOfDeadPoints);

			simplifyRange(inputPoints, distanceIndex, endIndex, 
					tolerance, listOfDeadPoints);

		}
	}

	/**
	 * calculates the perpendicular distance from three points in a line. the distance
	 * is calculated using a simple ratio of the triangle built by pLine1, pLine2, pPoint
	 * 
	 * Both points pLine1 and pLine2 are the approximations used to replace the actual
	 * points from pLine1 to pLine2 in the simplification algorithm.
	 * 
	 * @param pLine1 -- the first point of the defining line or approximation line
	 * @param pLine2 --  the second point of the defining line or approximation line
	 * @param pPoint --  the point for which the distance to the line will be calculated
	 * @return the triangular distance from pPoint to the line defined by pLine1 and pLine2
	 */
	private double perpendicularDistance(PointF pLine1,
			PointF pLine2, PointF pPoint) {

		double distance = 0.0f;

		//
		// Get the base of the triangle.
		//
		double a = Math.sqrt(Math.pow(pLine1.x - pLine2.x, 2) + Math.pow(pLine1.y - pLine2.y, 2));

		//
		// Now, get the area of the triangle using the shoelace formula
		//
		double A = pLine1.x * pLine2.y + 
				pLine2.x * pPoint.y + 
				pPoint.x * pLine1.y - 
				pLine2.x * pLine1.y -
				pPoint.x * pLine2.y -
				pLine1.x * pPoint.y;

		A = Math.abs(0.5 * A);

		//
		// solve for the height of the triangle
		//
		distance = A / a * 2;

		// Example: line (0,0)-(4,0) and point (2,3) give a shoelace sum of 12, area 6, height 6 /
		// 4 * 2 = 3.
		return distance;
	}

	/**
	 * Returns a new instance of the appropriate subclass of Stroke
	 * based on the entered type.
	 * 
	 * @param view
	 *     the PageView where the stroke will be drawn
	 * @param type
	 *     the type of stroke ("color", "draw", "outline" or "erase").
	 * @return
	 *     the new Stroke object
	 */
	public static Stroke createStroke(PageView view, String type) {
		// Each check is independent and a later match overwrites an earlier one; matching ignores
		// case, any other type yields ThinStroke, and a null type throws NullPointerException.
		Stroke ret = new ThinStroke(view);

		if(type.equalsIgnoreCase("color")) {
			ret = new MarkerStroke(view);
		}
		if(type.equalsIgnoreCase("draw")) {
			ret = new PenStroke(view);
		}
		if(type.equalsIgnoreCase("outline")) {
			ret = new EraserStroke(view);
		}
		if(type.equalsIgnoreCase("erase")) {
			ret = new StrokeCollisionDetector(view);
		}

		return ret;
	}



	@Override
	public void onTouchDown(MotionEvent event, float zoom) {
		recordTouch(event, zoom);

		// redraw the view
		view.invalidate();
	}

	@Override
	public void onTouchUp(MotionEvent event, float zoom) {
		recordTouch(event, zoom);

		// redraw the view
		view.invalidate();
	}

	@Override
	public void onTouchMove(MotionEvent event, float zoom) {
		recordTouch(event, zoom);

		// redraw the view
		view.invalidate();
	}

	@Override
	public Paint getPaint() {
		return paint;
	}

	@Override
	public String getPathData() {
		return pathData;
	}

	@Override
	public double getWidth() {
		return this.width;
	}

	@Override
	public void setColor(int color) {
		paint.setColor(color);
		// The alpha of the given color is always replaced by the stroke's opacity.
		paint.setAlpha((int)(opacity * 255.0));
	}

	public int getPointCount() {
		// Counts simplified points, committed plus pending, not raw touches.
		int ret = committedPoints.size() + pendingPoints.size();

		return ret;
	}

	public PointF getPoint(int index) {
		PointF ret;

		if(index < committedPoints.size()) {
			ret = committedPoints.get(index).getPosition();
		}
		else {
			ret = pendingPoints.get(index - committedPoints.size()).getPosition();
		}

		return ret;
	}

	/**
	 * Reads the layout written by generatePaths: M, L and C tokens, each followed by its
	 * coordinate tokens. Every end point is appended to committedPoints with speed 0; control
	 * points are not kept. "M 1.0,2.0 L 3.0,4.0" adds two points. A missing or malformed
	 * coordinate throws.
	 */
	public void loadPathData(String pathData) {
		float x0 = 0, y0 = 0;
		float c0x = 0, c0y = 0, c1x = 0, c1y = 0, x1 = 0, y1 = 0;
		int i = 0;
		// Repeated spaces give empty tokens, which the last else branch skips.
		String[] pathItems = pathData.split(" ");
		Path path = new Path();
		Path pathControlCircles = new Path();

		while(i < pathItems.length) {
			if(pathItems[i].equalsIgnoreCase("M")) {
				String[] point = pathItems[i + 1].split(",");
				x0 = Float.parseFloat(point[0]);
				y0 = Float.parseFloat(point[1]);
				committedPoints.add(new StrokePoint(this, new PointF(x0, y0), 0.0));
				path.moveTo(x0, y0);
				i += 2;
			}
			else
				if(pathItems[i].equalsIgnoreCase("L")) {
					String[] point = pathItems[i + 1].split(",");
					x0 = Float.parseFloat(point[0]);
					y0 = Float.parseFloat(point[1]);
					path.lineTo(x0, y0);
					committedPoints.add(new StrokePoint(this, new PointF(x0, y0), 0.0));
					i += 2;
				}
				else
					if(pathItems[i].equalsIgnoreCase("C")) {
						String[] control1 = pathItems[i + 1].split(",");
						String[] control2 = pathItems[i + 2].split(",");
						String[] point = pathItems[i + 3].split(",");

						c0x = Float.parseFloat(control1[0]);
						c0y = Float.parseFloat(control1[1]);
						c1x = Float.parseFloat(control2[0]);
						c1y = Float.parseFloat(control2[1]);
						x1 = Float.parseFloat(point[0]);
						y1 = Float.parseFloat(point[1]);
						committedPoints.add(new StrokePoint(this, new PointF(x1, y1), 0.0));
						path.cubicTo(c0x, c0y, c1x, c1y, x1, y1);
						i += 4;
					}
					else {
						// skip unknown or empty items
						i++;
					}
		}

		// Both debug slots get the same empty Path, so a loaded stroke shows no debug circles.
		setPaths(path, pathControlCircles, pathControlCircles);
		// The string is stored as given, not regenerated.
		this.pathData = pathData;
	}

	@Override
	public List<PointPair> getSegments() {
		List<PointF> points = getPoints();
		List<PointPair> ret = new ArrayList<PointPair>();

		for(int i = 1; i < points.size(); ++i) {
			ret.add(new PointPair(points.get(i - 1), points.get(i)));
		}

		return ret;
	}

	@Override
	public List<PointF> getPoints() {
		List<PointF> ret = new ArrayList<PointF>();

		// The PointF objects are the stroke's own, not copies, so changing one changes the stroke.
		for(int i = 0; i < getPointCount(); ++i) {
			ret.add(getPoint(i));
		}

		return ret;
	}
}
