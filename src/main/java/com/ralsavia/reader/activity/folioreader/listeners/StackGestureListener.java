package com.ralsavia.reader.activity.folioreader.listeners;

import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.activity.folioreader.adapter.FolioPagerAdapter;
import com.ralsavia.reader.folio.ContentStackData;
import com.ralsavia.reader.ui.ReaderControls;
import com.ralsavia.reader.view.folio.ContentStackView;
import com.ralsavia.reader.view.folio.StackHorScrollView;
import com.ralsavia.reader.view.folio.StackVertScrollView;

/**
 *  Listens for touch and scroll events to manipulate the folio's page stack ContentStackView
 */
public class StackGestureListener implements GestureDetector.OnDoubleTapListener,
						GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener {
	Handler handler = new Handler();

	static final float MAX_ZOOM_LEVEL = 3.0F;
	static final float MIN_ZOOM_LEVEL = 1.0F;

	//	Gesture modes
	private static final int MODE_PINCH = 0;
	private static final int MODE_DOUBLE_TAP = 1;
	private static final int MODE_SCROLL = 2;
	private static final int MODE_FLING = 3;
	private static final int MODE_NONE = 4;

	private ReaderControls pageData;
	private FolioPagerAdapter stackHolder = null;
	private int mode = MODE_NONE;
	
	private ZoomAnimator zoomTask = null;
	
	boolean zooming = false;	//	Protect against handling scroll events during double-tap zoom on PinchToZoomView
	
	public StackGestureListener(ReaderControls pageData, FolioPagerAdapter stackHolder) {
		this.pageData = pageData;
		this.stackHolder = stackHolder;
	}
	
	/**
	 * No gesture is handled while the reader toolbar is showing, or when no page controls were
	 * supplied.
	 */
	protected boolean isReady() {
		return ((pageData != null) && !pageData.isToolbarVisible());
	}
	
	/**
	 * Filter out gestures that are not allowed by the current state 
	 * 
	 * @param requested
	 */
	private boolean acceptsGesture(int requested) {
		// Scroll and fling may follow each other within one gesture. Pinch and double tap start
		// only from MODE_NONE or continue their own mode.
		boolean ok = false;
			
		if ((requested == MODE_SCROLL) || (requested == MODE_FLING)) {
			ok = ((mode == MODE_NONE) || 
				  (mode == MODE_SCROLL) || 
				  (mode == MODE_FLING));
		}
		else {
			ok = ((mode == MODE_NONE) || (mode == requested));
		}
		return ok;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		// Every new touch clears the mode. Returning true keeps the detector delivering the rest
		// of the gesture.
		mode = MODE_NONE;
		return true;
	}
	
	/**
	 * Adjust to re-align after completing a scroll or zoom
	 */
	public boolean finishGesture() {
		// Returns false when not ready or when no gesture mode is active, so callers can tell
		// whether a realignment ran.
		boolean ok = true;
		
		if (isReady()) {
			switch(mode) {
				case MODE_SCROLL:
					//	Align to align with the vertical slot on gesture completion
					getVerticalScroll().snapToPage();
					getHorizontalScroll().syncContentStack();
					break;
				case MODE_PINCH:
					getVerticalScroll().alignToCurrPage();
					break;
				case MODE_DOUBLE_TAP:
					break;
				case MODE_FLING: break;
				default:
					ok = false;
			}
		}
		else {
			ok = false;
		}
		return ok;
	}
	
	/**
	 * Move the page stack along with the scroll gesture.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		boolean ok = false;
		if (isReady()) {
			if (acceptsGesture(MODE_SCROLL)) {
				mode = MODE_SCROLL;
				// The offset is the incremental distance since the previous event, negated so it
				// follows the finger's direction of travel.
				int offsetX = (int)(-distanceX);
				int offsetY = (int)(-distanceY);
				ok = scrollBy(offsetX, offsetY);
			}
		}
		return ok;
	}
	
	/**
	 *	move the view by (deltaX, deltaY) pixels 
	 */
	private boolean scrollBy(int deltaX, int deltaY) {
		boolean ok = false;
		ContentStackView stackView = getStackView();
		if (stackView != null) {
			Point pos = getScrollPosition();
			// Content moves against the finger: dragging right by 30 px lowers the scroll x by 30.
			int x = pos.x - deltaX;
			int y = pos.y - deltaY;
			ok = scrollTo(new Point(x, y));
		}
		return ok;
	}
	
	private Point getScrollPosition() {
		int x = getHorizontalScroll().getScrollX(); 
		int y = getVerticalScroll().getScrollY();
		return new Point(x, y);
	}
	
	boolean scrollTo(Point toPos) {
		boolean ok = false;
		ContentStackView stackView = getStackView();
		if (stackView != null) {
			// Both axes are clamped before scrolling, so the scroll views never receive a position
			// outside the stack's range.
			Point targetPos = clampPoint(toPos);
			getVerticalScroll().scrollVerticalTo(targetPos.y);
			getHorizontalScroll().scrollToOffset(targetPos.x);
			ok = true;
		}
		return ok;
	}
	
	private Point clampPoint(Point req) {
		int x = clampAxis(req.x, true);
		int y = clampAxis(req.y, false);
		
		return new Point(x, y);
	}
	
	/**
	 * Clamp the request to scroll to X or Y to the allowable range to ensure it
	 * stays in bounds. 
	 * @param req
	 * @param forX - true to clamp X axis, false to clamp Y axis
	 */
	private int clampAxis(int req, boolean forX) {

		// Callers check that the stack view is non-null before reaching here.
		ContentStackView stackView = getStackView();
		
		int targetAx = req;
		// The allowed range is [0, scrollRange]: with a range of 800, 950 becomes 800 and -20
		// becomes 0.
		int maxAx = stackView.scrollRange(forX );
		if (targetAx > maxAx) {
			targetAx = maxAx;
		}
		else if (targetAx < 0) {
			targetAx = 0;
		}
		return targetAx;
	}
	
	/**
	 * Fling the page stack in the direction of the gesture.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float pixelsPerSecX, float pixelsPerSecY) {
		
		boolean ok = false;

		if (isReady()) {
			if (acceptsGesture(MODE_FLING)) {
				mode = MODE_FLING;
				PointF corrected = flingVelocity(e1, e2, pixelsPerSecX, pixelsPerSecY);
				ok = flingBy( (int)corrected.x, (int)corrected.y);
			}
		}
		return ok;
	}
	
	
	/**
	 * 	Correct the signs of the fling velocities so they match the direction
	 * 	actually travelled between the two events.
	 */
	private PointF flingVelocity(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		
		float vectorX = signedVelocity(e1.getRawX(), e2.getRawX(), velocityX);
		float vectorY = signedVelocity(e1.getRawY(), e2.getRawY(), velocityY);
				
		PointF vector = new PointF(vectorX, vectorY);
		
		return vector;
	}
	
	/**
	 *	Flip the sign of the velocity if it does not match the direction
	 * 	travelled from px1 to px2.
	 */
	private float signedVelocity(float px1, float px2, float velocity) {
		float sign		= velocity / Math.abs(velocity);
		float travelled	= px2 - px1;
		
		// Example: velocity -1200 with travel of +40 px gives factor -1 and a result of 1200,
		// matching the direction moved.
		float factor	= sign == travelled / Math.abs(travelled) ? 1 : -1;
		float corrected = velocity * factor;
		
		return corrected;
	}
	
	/**
	 *	Fling the view by (velocityX, velocityY) pixels.  We need to reverse to fling
	 * 	in the proper direction.
	 */
	public boolean flingBy(int velocityX, int velocityY) {
		boolean ok = false;
		ContentStackView stackView = getStackView();
		if (stackView != null) {
			// Both velocities are negated because the scroll views move opposite to the finger, as
			// in scrollBy.
			getHorizontalScroll().fling(-velocityX); 
			getVerticalScroll().fling(-velocityY);
			ok = true;
		}
		return ok;
	}

	/**
	* Initiate a zoom action.
	*
	* @param detector Source of the scaling event
	*/
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Returns true even when zooming is not allowed, so the detector keeps sending events.
		// onZoom and onScaleEnd check canZoom again.
		if (canZoom()) {
			mode = MODE_PINCH;
			getStackView().suspendOverlays();
			zooming = true;
		}
		
		return true;
	}
	
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		return onZoom( detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY() );
	}
	
	/**
	 *	alter the scale factor of the content stack 
	 */
	public boolean onZoom(float scaleFactor, float focusX, float focusY) {
		boolean ok = false;
		if (isReady() && canZoom()) {

			//	Cancel zoom ContentStackView fade process, if present. 
			cancelZoom();
			
			ContentStackView stackView = getStackView();
			if (stackView != null) {
				// The zoom accumulates multiplicatively and is kept within 1x to 3x. For example,
				// 2.5 × 1.5 = 3.75 is held at 3.0.
				float newZoomLevel = stackView.getZoomLevel() * scaleFactor;
				if (newZoomLevel > MAX_ZOOM_LEVEL) {
					newZoomLevel = MAX_ZOOM_LEVEL;
				}
				else if (newZoomLevel < MIN_ZOOM_LEVEL) {
					newZoomLevel = MIN_ZOOM_LEVEL;
				}
				ok = zoomAt(newZoomLevel, new PointF(focusX, focusY));
			}
		}
		return ok;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		if (isReady() && canZoom()) {
			//	Align to align with the vertical slot on gesture completion
			getVerticalScroll().alignToCurrPage();
			getStackView().resumeOverlays();
			zooming = false;
		}
	}
	
	private boolean canZoom() {
		boolean yes = false;
		
		ContentStackView stackView = getStackView();
		if (stackView != null) {
			ContentStackData stackData = stackView.getStackData();
			if (stackData != null) {
				
				boolean supportsOrientation = 
					stackData.supportsOrientation(stackView.getResources().getConfiguration().orientation);
			
				// Zooming is allowed only when the stack data does not support the current
				// orientation and has zooming enabled.
				yes = (!supportsOrientation && stackData.isZoomingEnabled());
			}
		}
		return yes;
	}

	/**
	 *	Delegate scale event to stackView 
	 */
	public boolean zoomAt(float zoomLevel, PointF focus) {
		return zoomView(getStackView(), zoomLevel, focus);
	}
	

	/**
	 *	Delegate scale event to stackView 
	 */
	boolean zoomView(ContentStackView stackView, float zoomLevel, PointF focus) {
		boolean ok = false;
		
		if (stackView != null) {
			
			Point stackPos = computeZoomOffset(zoomLevel, focus, stackView);
			
			ok = applyZoom(stackView, zoomLevel, stackPos);

		}
		
		return ok;
	}
	
	/**
	 * Apply the zoom factor to the provided ContentStackView and scroll to
	 * the given position once it has been laid out
	 * @param stackView
	 * @param zoomLevel
	 * @param stackPos
	 */
	private boolean applyZoom(ContentStackView stackView, float zoomLevel, Point stackPos) {
		boolean ok = false;
		
		if (stackView != null) {
			// The scroll target is applied from a layout listener, after the view has been laid
			// out at the new zoom.
			stackView.setZoom(zoomLevel);
			
			stackView.getViewTreeObserver().addOnGlobalLayoutListener( new ScrollToOffsetListener(this, stackView, stackPos) );

			ok = true;
		}
		
		return ok;
	}

	/**
	 * Compute the offset for the provided ContentStackView needed to align around the provided focal point
	 * 
	 * @param zoomLevel
	 * @param focus
	 * @param stackView
	 */
	private Point computeZoomOffset(float zoomLevel, PointF focus, ContentStackView stackView) {

		//	We need to alter the scroll states of the Horizontal and Vertical scrolls
		//	Compute the location of the scroll target relative to the total content
		//	stack size.
		float scaleFactor = zoomLevel / stackView.getZoomLevel();
		// Example: zoom 1→2 with focus x 300 and scroll x 100 gives pointX 600 and stackPosX (600
		// - 300) + 100 = 400.
		float pointX = focus.x * scaleFactor;
		float pointY = focus.y * scaleFactor;
		
		Point centerFocus = computeCenterOffset(stackView);
		
		float stackPosX = (pointX - focus.x) + centerFocus.x;
		float stackPosY = (pointY - focus.y) + centerFocus.y; 
		
		return new Point((int)stackPosX, (int)stackPosY);
	}
	
	/**
	 * Determine the current offset of the stackView: centered when it is smaller than
	 * the screen, otherwise the current scroll position
	 * @param stackView
	 */
	private Point computeCenterOffset(ContentStackView stackView) {
		
	   	DisplayMetrics displayMetrics = ReaderApplication.getInstance().getDisplayMetrics2();
    	Point screenSize  = new Point(displayMetrics.widthPixels, 
    			   displayMetrics.heightPixels);
		Point stackSize = new Point(stackView.getStackWidth(), stackView.getStackHeight());
		Point scrollPos = getScrollPosition();
		
		// A stack narrower than the screen gives a negative offset: a 600 px stack on a 1000 px
		// screen gives -200.
		int canvasWidth = ((stackSize.x < screenSize.x) ? (stackSize.x - screenSize.x) / 2 : scrollPos.x);
		int canvasHeight = ((stackSize.y < screenSize.y) ? (stackSize.y - screenSize.y) / 2 : scrollPos.y);
		
		return new Point(canvasWidth, canvasHeight);
	}

	/**
	 *	Toggle zoom on double tap 
	 */
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		boolean ok = false;
		if (isReady() && canZoom()) {
			if (acceptsGesture(MODE_DOUBLE_TAP)) {
				
				mode = MODE_DOUBLE_TAP;
				
				//	Cancel zoom ContentStackView fade process, if present.
				cancelZoom();
				
				//	Create a new zoom context
				zoomTask = new ZoomAnimator(this, e);
				
				getStackView().suspendOverlays();
				
				// A delay of 0 runs the first zoom step on a later message-loop pass, after this
				// touch event has returned.
				handler.postDelayed(zoomTask, 0);
				
				// Set while the animation runs. It is cleared by ZoomLayoutListener when the
				// target is reached, or by cancelZoom.
				zooming = true;
				ok = true;
			}
		}
		return ok;
	}

	/**
	 *	Double taps are handled in onDoubleTap. 
	 */
	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		
		// Returning false leaves the down, move and up events of the second tap unconsumed here.
		return false;
	}
	
	private void cancelZoom() {
		handler.removeCallbacks(zoomTask);
		
		zooming = false;
	}

	public boolean isZooming() {
		return zooming;
	}

    //	Single user tap on screen - currently ignored.
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) { return false; }

	//	Show press and long press are ignored.
	@Override
	public void onShowPress(MotionEvent e) { }
	@Override
	public void onLongPress(MotionEvent e) { }

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Returning true reports the tap as consumed.
		return true;
	}
	
	/**
	 * Package-visible so ZoomAnimator and ZoomLayoutListener can reach the same stack and scroll
	 * views.
	 */
	final ContentStackView getStackView() {
		return stackHolder.getContentStack();
	}

	final StackVertScrollView getVerticalScroll() {
		return stackHolder.getVertScrollView();
	}

	private StackHorScrollView getHorizontalScroll() {
		return stackHolder.getHorScrollView();
	}

}
