package com.ralsavia.reader.view.folio;

import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

/**
 * Drives animated vertical scrolling of a StackVertScrollView by posting ScrollRunnable once per
 * frame. scrollMode decides what happens when the motion ends.
 */
public class ScrollAnimator {
	StackVertScrollView webView;
	OverScroller scroller;

	// -1: idle, 0: plain scroll, 1: fling
	private int scrollMode = -1;
	private Runnable scrollRunnable = new ScrollRunnable(this);
    
    /**
     * Creates a scroller driving the given view.
     * 
     * @param ctx the view to scroll
     */
    public ScrollAnimator(StackVertScrollView ctx){
    	this.webView = ctx;
        scroller = new OverScroller(ctx.getContext(), new DecelerateInterpolator());
    }
    
	public void startScroll(int startX, int startY, int dx, int dy) {
		// Cancels any running motion first, so only one runnable is queued and the old mode never
		// reaches onScrollFinished.
		stopScroll();
		scrollMode = 0;
		scroller.startScroll(startX, startY, dx, dy);
		webView.post(scrollRunnable);
	}
    
	public void startFling(int startX, int startY, int velX, int velY, int minX, int maxX, int minY, int maxY) {
		stopScroll();
		scrollMode = 1;
		scroller.fling(startX, startY, velX, velY, minX, maxX, minY, maxY);
		webView.post(scrollRunnable); 
	}

	public void stopScroll(){
		webView.removeCallbacks(scrollRunnable);
		if(null != scroller) {
			scroller.forceFinished(true);
		}
		scrollMode = -1;		
	}
	
	/**
	 * Called by ScrollRunnable when the scroller finishes. A plain scroll settles; a fling snaps
	 * to the next page when possible. The mode goes back to idle before that, so a scroll started
	 * here keeps its own mode.
	 */
	final void onScrollFinished(){
		final int mode = scrollMode;
		scrollMode = -1;
		switch(mode){
		case 0:
			webView.settle();
			break;
		case 1:
			if(webView.canSnapPages()){
				webView.allChildrenVisible();
				webView.scrollToNextPage();
			} else {
				webView.settle();
			}
			break;
		}
	}

	/**
	 * Returns true if the scroll results from a fling;
	 * 
	 * @return true if the current scroll is a result of a fling
	 */
	public boolean isFlinging() {
		return scrollMode == 1;
	}
}
