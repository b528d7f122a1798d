/*
 * Steps a double-tap zoom between 1x and 3x in five equal increments. The constructor picks the
 * target opposite the current level and sizes the step. Each run applies one step through
 * StackGestureListener.zoomView and registers a ZoomLayoutListener, which posts this animator
 * again after layout until the target is reached.
 */
package com.ralsavia.reader.activity.folioreader.listeners;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.ralsavia.reader.view.folio.ContentStackView;

/**
 *	Animates a double-tap zoom of the ContentStackView in small steps
 */
public class ZoomAnimator implements Runnable {

	private final int steps;
	final StackGestureListener owner;
	
	private float focusX, focusY;

    float zoomLevel, targetZoom;

    final ContentStackView stackView;
    private float zoomStep;
    private boolean zoomingIn;
       
    public ZoomAnimator(StackGestureListener owner, MotionEvent e) {
    	this.owner = owner;
    	this.steps = 5;
    	this.stackView = this.owner.getStackView();
    	
    	float eventX = e.getX();
    	float eventY = e.getY();
    	
    	this.zoomLevel = this.owner.getStackView().getZoomLevel();
		// The tap point is divided by the current zoom so each step can rescale it; for example, a
		// tap at x=300 at 2x gives focusX 150.
		this.focusX = eventX / zoomLevel;
		this.focusY = eventY / zoomLevel;
		
		// Any level above 1 zooms back out to 1; a level of exactly 1 zooms in to 3.
		this.targetZoom = (zoomLevel > 1 ? StackGestureListener.MIN_ZOOM_LEVEL : StackGestureListener.MAX_ZOOM_LEVEL);
		// From 1 to 3 the step is 0.4, giving levels of 1.4, 1.8, 2.2, 2.6 and 3.0.
		this.zoomStep = (Math.max(this.zoomLevel, targetZoom) - Math.min(this.zoomLevel, targetZoom)) / steps;
		this.zoomingIn = (targetZoom > zoomLevel); 
    }
    
    //	Change the shape of the view (zoom) in small steps until it cycles between 1X - 3X
    @Override
    public void run() {
    	
    	float oldZoomLevel = zoomLevel;
    	
	    //	Adjust the zoom step by the current speed
    	if (zoomingIn) {
    		zoomLevel += zoomStep;
    	}
    	else {
    		zoomLevel -= zoomStep;
	    }
    	
        // Clamping makes the last step land exactly on the target, which ZoomLayoutListener
        // compares with != to stop.
        if (zoomLevel > StackGestureListener.MAX_ZOOM_LEVEL) {
            zoomLevel = StackGestureListener.MAX_ZOOM_LEVEL;
        }
        else if (zoomLevel < StackGestureListener.MIN_ZOOM_LEVEL) {
        	zoomLevel = StackGestureListener.MIN_ZOOM_LEVEL;
        }
        
    	PointF zoomPoint =  new PointF(focusX * oldZoomLevel, focusY * oldZoomLevel);
    	owner.zoomView(stackView, zoomLevel, zoomPoint);
    	stackView.getViewTreeObserver().addOnGlobalLayoutListener( new ZoomLayoutListener(this) );
    }
        
}
