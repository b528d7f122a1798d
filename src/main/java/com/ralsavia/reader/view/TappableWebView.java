/*
 * Web view that reports single taps to a TapListener through a gesture detector and can be set to
 * let double taps through. It posts its setup work to the view's message queue. postExitFullscreen
 * moves the fullscreen container back into the inline one and then runs that setup again.
 */
package com.ralsavia.reader.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class TappableWebView extends PPWebView {
	
	ViewGroup fullscreenContainer;
	ViewGroup inlineContainer;
	boolean singleTapPending;
	private boolean doubleTapEnabled;
	/**
	 * Default no-op listener, so dispatchTap has a target before setTapListener is called.
	 */
	private TapListener tapListener = new TapListener() {
		
		@Override
		public void onTap() {
			//Nothing to do
			
		}
	};
	
	private final android.support.v4.view.GestureDetectorCompat gestureDetector;

	public TappableWebView(Context context) {
		super(context);
		// gestureListener is set by a field initializer, so it already has its value when the
		// constructor body passes it here.
		gestureDetector = new android.support.v4.view.GestureDetectorCompat(context, gestureListener);
	}
	
	
	public void setDoubleTapEnabled(boolean enabled) {
		this.doubleTapEnabled = enabled;
	}
	
	public void setTapListener(TapListener listener) {
		this.tapListener = listener;
	}
	
	/**
	 * onSingleTapConfirmed fires only after the detector has ruled out a double tap.
	 */
	final GestureDetector.SimpleOnGestureListener gestureListener =
		new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                if (!doubleTapEnabled) {
                    dispatchTap();
                    return true;
                }
                singleTapPending = true;
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Clears a pending tap. The double tap counts as handled only when double taps are
                // enabled.
                singleTapPending = false;
            	return doubleTapEnabled;
            }
        };
        
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector's return value is ignored, and the event still goes on to the web view
		// below.
		gestureDetector.onTouchEvent(event);
        // With double tap disabled, a confirmed single tap goes to the listener from the detector;
        // a tap still marked pending here is consumed instead of reaching the web view. With double
        // tap enabled, the listener is never called from here.
        if (!doubleTapEnabled && singleTapPending) {
            singleTapPending = false;
            dispatchTap();
            return true;
        }

		return super.onTouchEvent(event);
	}
	
	
	private void dispatchTap() {
		tapListener.onTap();
	}
	

	public void setFullscreenContainer(ViewGroup container) {
		this.fullscreenContainer = container;
	}
	
	public void setInlineContainer(ViewGroup container) {
		this.inlineContainer = container;
	}	

	@TargetApi(Build.VERSION_CODES.FROYO)
	@SuppressLint("NewApi")
	public void setupWebView() {		

		// Posting runs the settings after the work already queued on the view's message queue, not
		// inline.
		this.post(new Runnable() {
			
			@Override
			public void run() {
		    	// The initial scale is set only from API 8 up to, but not including, API 17.
		    	if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT>=Build.VERSION_CODES.FROYO) {
		    		setInitialScale((int)getScale());
		    	}
		    	setHorizontalScrollBarEnabled(false);
		    	setVerticalScrollBarEnabled(false);   
		    	
		    	if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
		    		if(getSettings()!=null){
		    		    // From API 17, lets media start without a user gesture.
		    		    getSettings().setMediaPlaybackRequiresUserGesture(false);
					}		    		
		    	}
			}
		});	
		
	}	
	
	public void postExitFullscreen(){
		
		this.post(new Runnable() {
			
			@Override
			public void run() {				
				// The fullscreen container is re-added inline only when both containers have been
				// set. Setup runs either way.
				if((inlineContainer!=null)&&(fullscreenContainer!=null)){
					
					inlineContainer.addView(fullscreenContainer);				
					
				}							
				setupWebView();
					
				}		
			
		});		
	}
}
