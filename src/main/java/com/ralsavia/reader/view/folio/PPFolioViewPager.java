package com.ralsavia.reader.view.folio;

import android.content.Context;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.activity.folioreader.adapter.FolioPagerAdapter;
import com.ralsavia.reader.view.folio.overlay.ContainerOverlayView;

import java.util.ArrayList;
import java.util.List;

/**
 * This overridden version of the {@link ViewPager} <b>is designed to prevent a click on the content canvas</b>
 * This behaviour is implemented by overriding <code>onInterceptTouchEvent</code> to check if any of the views
 * to intercept touches have been clicked and if so prevent the content from being gobbled up.
 */
public class PPFolioViewPager extends ViewPager{
	
	private final List<View> overlayViews = new ArrayList<>();

	public PPFolioViewPager(Context context) {
		super(context);
	}

	public PPFolioViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	// On an overlay the pager's own intercept logic is skipped entirely, so it does not see
    	// that event.
    	return !isTouchOnOverlay(ev) && super.onInterceptTouchEvent(ev);
    }
    
    /**
     * A simple check of a touch event against the bounds of the overlay
     * buttons that this view intercepts
     * @param ev the touch event
     */
    private boolean isTouchOnOverlay(MotionEvent ev) {
    	boolean is_touch_on_overlay = false;
    	boolean visibility_ok = true;
    	
    	for (View overlayView : overlayViews) {
    		RectF bounds = getViewBoundsOnScreen(overlayView);
    		
    		visibility_ok = true;
    		// if overlayView is a ContainerOverlayView, need to check all its buttons visibility
    		if (overlayView instanceof ContainerOverlayView) {
    			ContainerOverlayView containerView = (ContainerOverlayView)overlayView;
    			
    			for (int i = 0 ; i < containerView.getOverlayChildCount() ; i++) {
	    			// The loop stops at the first child not VISIBLE. With no children,
	    			// visibility_ok stays true.
	    			visibility_ok = (containerView.getChildVisibility(i) != ContentStackView.VISIBLE) ? true : false;
    				if (visibility_ok) {
	    				break;
	    			}
    			}
    		}
    		
    		// The overlay itself must also be VISIBLE.
    		if ((bounds.contains(ev.getRawX(), ev.getRawY())) && (overlayView.getVisibility() == View.VISIBLE) && visibility_ok) {
    			is_touch_on_overlay = true;
    			break;
    		} else {
    			is_touch_on_overlay = false;
    		}
    	}
    	
    	return is_touch_on_overlay;
    }

	/**
	 * Gets the bounds of a view relative to the screen. This information is what allows the correlation of events.
	 * @param forView the view to measure
	 * @return the bounds of the view on screen
	 */
	private RectF getViewBoundsOnScreen(View forView) {
        RectF dimensions = null;
        
        // The size comes from the layout params rather than the measured size.
        ViewGroup.LayoutParams currentLayoutParams = forView.getLayoutParams();
        
        int[] fallbackSurfacePosition = new int[2];
        forView.getLocationOnScreen(fallbackSurfacePosition);
        
        dimensions = new RectF(fallbackSurfacePosition[0],
                               fallbackSurfacePosition[1],
                               fallbackSurfacePosition[0] + currentLayoutParams.width,
                               fallbackSurfacePosition[1] + currentLayoutParams.height);
        
        return dimensions;
    }
    
    /**
     * Sets a view to intercept touches and prevent them from falling onto the content layer
     * @param over the view to intercept touches for
     */
    public void setToInterceptTouch(View over){
        // A view is registered once; repeated calls are ignored.
        if(!overlayViews.contains(over))
            this.overlayViews.add(over);
    }
    
    /**
     * Removes a view from this ViewPager's list of interceptors
     * @param over the view to stop intercepting
     */
    public void removeInterceptView(View over){
        this.overlayViews.remove(over);
    }

    @Override
	protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		super.onPageScrolled(position, positionOffset, positionOffsetPixels);
		PagerAdapter adapter = getAdapter();
		if(adapter instanceof FolioPagerAdapter){
			int current = this.getCurrentItem();
			int next;
			int pxls;
			// position equal to the current item means a swipe toward the next page. Otherwise the
			// offset is measured from the other edge.
			if(position == current){
				next = current + 1;
				pxls = positionOffsetPixels;
			} else {
				next = current - 1;
				// Example: a display 1080 wide with offset 300 gives 780.
				pxls = ReaderApplication.getInstance().getDisplayMetrics2().widthPixels - positionOffsetPixels;
			}
			((FolioPagerAdapter) adapter).setPageScroll(next, pxls);
		}
	}
}
