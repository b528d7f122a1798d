package com.ralsavia.reader.stroke;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.ralsavia.reader.stroke.types.PointPair;

import java.util.List;

/**
 * A stroke that is drawn on the screen in response to touch events. A stroke
 * can be refreshed one point at a time, and it is represented as both a list of
 * points and the path data to draw it on a canvas.
 */
public interface Stroke {

	/**
	 * Gets the Paint object used to display the stroke
	 * 
	 * @return
	 *     the Paint object used to display the stroke
	 */
	public Paint getPaint();
	
	/**
	 * Gets the path instructions to draw the stroke
	 * as an SVG path string.
	 * 
	 * @return The path instructions
	 */
	public String getPathData();
	
	/**
	 * Gets a collection of Paths that show the debugging
	 * information for the stroke, such as the circles
	 * around the points and the spline control points.
	 * 
	 * @return
	 *     the list of paths displaying the debug shapes
	 */
	public List<Path> getOutlinePaths();

	/**
	 * Event callback used to signal the start
	 * of the stroke.
	 * 
	 * @param event	
	 * 	   the MotionEvent received
	 * @param zoom
	 *     the current zoom of the document
	 *     
	 */
	public void onTouchDown(MotionEvent event, float zoom);

	/**
	 * Event callback used to signal the end
	 * of the stroke.
	 * 
	 * @param event	
	 * 	   the MotionEvent received
	 * @param zoom
	 *     the current zoom of the document
	 *     
	 */
	public void onTouchUp(MotionEvent event, float zoom);

	/**
	 * Event callback used to signal the middle
	 * of the stroke.
	 * 
	 * @param event	
	 * 	   the MotionEvent received
	 * @param zoom
	 *     the current zoom of the document
	 *     
	 */
	public void onTouchMove(MotionEvent event, float zoom);

	/**
	 * Gets the color of the stroke as a
	 * hexadecimal color string.
	 * 
	 * @return The color of the stroke in hex format
	 */
	public String getColorHex();
	
	/**
	 * Gets the opacity of the stroke.
	 * 
	 * @return 
	 *     the opacity of the stroke, as a double from 0.0
	 *     to 1.0.
	 */
	public double getOpacity();
	
	/**
	 * Sets the color of the stroke.
	 * 
	 * @param color
	 * 	   the desired color of the stroke in ARGB format.
	 * 
	 */
	public void setColor(int color);

	/**
	 * Gets the path for the spline of the stroke. If the
	 * stroke is composed of multiple parts, only the first
	 * part will be returned.
	 * 
	 * @return
	 *     the path for the central line of the stroke
	 */
	public Path getPath();
	
	/**
	 * Gets the width of the stroke.
	 * 
	 * @return 
	 *     the width of the stroke
	 */
	public double getStrokeWidth();
	/**
	 * Gets the width of the stroke as entered.
	 * 
	 * @return the original size when the stroke was entered
	 */
	public double getWidth();
	
	/**
	 * Gets the control points in the stroke's path
	 * representation.
	 * 
	 * @return
	 *     the control points of the path spline.
	 */
	public List<PointF> getPoints();
	
	/**
	 * In BaseStroke each pair joins two consecutive entries of getPoints(), so n points give n - 1
	 * pairs, and fewer than two points give an empty list. The points are the simplified ones the
	 * stroke keeps, not every raw touch, so one pair can span several touch events. BaseStroke
	 * hands back the stored PointF objects, so a pair shares them with the stroke, and moving one
	 * moves the stroke's point too.
	 */
	public List<PointPair> getSegments();
}
