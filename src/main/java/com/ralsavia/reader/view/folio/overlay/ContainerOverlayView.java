/*
 * Lays out a container's child overlays on an overlays canvas. When the content is larger than the
 * viewport and a swipe in that direction is bound, it wraps the canvas in horizontal and/or
 * vertical scroll views. Construction creates the canvas, measures the viewport and the union of
 * the child bounds, builds and adds each child through ChildLayoutCallback, sizes the canvas, and
 * then attaches it; applyLayout repeats the layout step. Visibility changes register the view with
 * the page scroll and the pager for touch interception, or remove it. Gestures run click actions
 * and turn swipes into state changes, and getBounds answers child position queries through
 * BoundsCollector.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.config.Callback;
import com.ralsavia.reader.folio.ContainerOverlayData;
import com.ralsavia.reader.folio.Dimensions;
import com.ralsavia.reader.folio.ElementParser;
import com.ralsavia.reader.folio.OverlayData;
import com.ralsavia.reader.folio.SwipeBinding;
import com.ralsavia.reader.folio.SwipeDirection;
import com.ralsavia.reader.action.BaseAction;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.view.AssetHost;
import com.ralsavia.reader.view.GuardedScrollView;
import com.ralsavia.reader.view.folio.InterceptScrollView;
import com.ralsavia.reader.view.folio.OverlaysLayout;
import com.ralsavia.reader.view.folio.PPFolioViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Child positions come from the container data, which is also kept typed as containerData.
 * contentBounds is shared with the callback classes, and verticalScroll and horizontalScroll with
 * the delayed scroll runnables.
 */
public class ContainerOverlayView extends OverlayView implements BoundsProvider {

	/**
	 * the effective size of the viewport
	 */
	private Dimensions viewportSize;
	/**
	 * the monitored bounds of the content (embedded overlays)
	 */
	Rect contentBounds;
	/**
	 * the parent of all overlays
	 */
	private OverlaysLayout overlaysLayout;
	/**
	 * the child overlay views added to the canvas
	 */
    private final List<View> overlayChildren = new ArrayList<View>();
	/**
	 * a padding, for measurements
	 */
    private final int padding = 5;
    /**
     * any tap is enabled?
     */
    private boolean tapEnabled;
    /**
     * any switch state gesture is enabled
     */
    private boolean changeStateEnabled;
    /**
     * the container data
     */
    final ContainerOverlayData containerData;
    /**
     * a vertical scroll, to allow vertical scrolling
     */
    InterceptScrollView verticalScroll;
    /**
     * a horizontal scroll, to allow horizontal scrolling
     */
    GuardedScrollView horizontalScroll;

	public ContainerOverlayView(Context context, BoundsProvider boundsProvider, ContainerOverlayData overlayData, float zoom, AssetHost assetHost, InterceptScrollView pageScroll, PPFolioViewPager pager, boolean orientation) {
		super(context, overlayData, boundsProvider, zoom, assetHost, pageScroll, pager, orientation);
		this.containerData = overlayData;
        // This must run before the child layout, because it creates the overlays canvas that
        // measureChild adds children to and attachOverlays attaches. It also caches the tap and
        // changeState flags that onDown and onSingleTapUp return.
        this.releaseInterception();
		this.setInterceptTouch(orientation);
		// The canvas is attached only when addOverlay accepted at least one child view; otherwise
		// this view gets no canvas or scroll wrapper.
		if (this.overlaysLayout.getChildCount() > 0) {
            this.attachOverlays();
        }
	}

	/**
	 * Re-create the overlay canvas
	 */
    private void releaseInterception() {
    	// A new canvas replaces any previous one. Tagging it with this view lets attachOverlays
    	// detect, with findViewWithTag, whether the canvas is already in the hierarchy.
    	this.overlaysLayout = new OverlaysLayout(this.getContext());
    	this.overlaysLayout.setTag(this);

    	// we shall ask for taps, then!
        this.tapEnabled = this.hasTapActions();
        this.changeStateEnabled = this.hasChangeStateAction();
    }

	/**
	 * Lay out the child overlays on the canvas
	 */
	private void setInterceptTouch(boolean landscape) {
		// With a null child list nothing is measured, and the new canvas keeps no children, so the
		// constructor never reaches attachOverlays, which reads contentBounds.
		List<OverlayData> containerChildren = this.containerData.getOverlays();
		if (containerChildren != null) {
			// The viewport and content bounds must exist before the children are laid out and the
			// canvas is sized: ChildLayoutCallback offsets by contentBounds, and
			// needsScrollWrapper compares contentBounds with viewportSize.
			this.computeViewportSize();
			this.computeContentBounds(this.reversed, containerChildren);
			this.forEachChild(containerChildren, new ChildLayoutCallback(this, landscape));
			this.applyContentLayout();
		}
    }

	private void computeViewportSize() {
        Rect viewportRect = this.reversed ? this.overlayData.getLandscapeBounds() : this.overlayData.getPortraitBounds();
		// The padding of 5 is added before scaling and the result is truncated: a width of 200
		// with initialZoom 1.5 and zoom 1 gives (205*1.5) = 307.5, so 307.
		int svp_width = (int) ((viewportRect.width() + padding)*this.initialZoom*this.zoom);
		int svp_height = (int) ((viewportRect.height() + padding)*this.initialZoom*this.zoom);
		this.viewportSize = new Dimensions(svp_width, svp_height);
	}

	/**
	 * Set the size of the overlay canvas
	 */
	private void applyContentLayout() {
        // The canvas is exactly as large as the union of the scaled child bounds, whatever its
        // origin.
        int c_width = this.contentBounds.width();
		int c_height = this.contentBounds.height();
        // FrameLayout params are used when the canvas will be placed inside a scroll wrapper, and
        // RelativeLayout params when attachOverlays adds it to this view directly.
        ViewGroup.MarginLayoutParams overlayLP = this.needsScrollWrapper() ? new FrameLayout.LayoutParams(c_width, c_height) :
            new RelativeLayout.LayoutParams(c_width, c_height);
	this.overlaysLayout.setLayoutParams(overlayLP);
	}
	
	private void forEachChild(List<OverlayData> containerChildren, OverlayDataListener listener) {
		// Children are visited in list order and null entries are skipped, so listeners never
		// receive null.
		for (int i = 0; i < containerChildren.size(); i++) {
			OverlayData childData = containerChildren.get(i);
			if (childData != null) {
				listener.onDataReady(childData);
			}
		}
	}

	Rect measureChild(OverlayData childData, Rect childBounds, boolean landscape) {
		// obtainView can return null, and then the child is neither added nor recorded, and the
		// bounds come back unchanged.
		OverlayView childView = childData.obtainView(this.getContext(), this, this.overlaysLayout, landscape, this.initialZoom, this.pageListener, this.contentStack, viewPager);
		if (childView != null) {
			childBounds = ElementParser.applyLayout(childBounds, childData, childView, initialZoom, zoom, landscape);
			// Only children that addOverlay accepts are kept in overlayChildren, so
			// getChildVisibility indexes count accepted children only.
			if (this.overlaysLayout.addOverlay(childView, this.touchListener)) {
				this.overlayChildren.add(childView);
			}
		}
		return childBounds;
	}

	/**
	 * build the wrapping rect of all the children bounds
	 */
	private void computeContentBounds(boolean orientation, List<OverlayData> containerChildren) {
		// An empty Rect takes the first non-empty child rect on union, and empty child rects are
		// ignored. For example, (10,10,110,60) and (-20,30,50,200) union to (-20,10,110,200).
		Rect cb = new Rect();
		for (int i = 0; i < containerChildren.size(); i++) {
			OverlayData childData = containerChildren.get(i);
			if (childData != null) {
		        Rect childBounds = childData.getScaledBounds(this.initialZoom, this.zoom, orientation);
				cb.union(childBounds);
			}
		}
		this.contentBounds = cb;
	}

	Rect offsetRect(Rect c, int offsetX, int offsetY) {
		// It works on a copy, so the caller's rect is not modified.
		Rect r = new Rect(c);
		r.left += offsetX;
		r.right += offsetX;
		r.top += offsetY;
		r.bottom += offsetY;
		return r;
	}

    private boolean needsScrollWrapper() {
        return (this.needsVerticalScroll() || this.needsHorizontalScroll());
    }

	private boolean needsVerticalScroll() {
		// A scroll is used only when both hold: the content is taller than the viewport and a
		// vertical swipe is bound. For example, content 900 high in a 600 viewport with a
		// VERTICALSWIPE binding gives true.
		return ((this.contentBounds.height() > this.viewportSize.getHeight()) && this.hasSwipeAction(SwipeDirection.VERTICALSWIPE));
	}
	
	private boolean needsHorizontalScroll() {
		return ((this.contentBounds.width() > this.viewportSize.getWidth()) && this.hasSwipeAction(SwipeDirection.HORIZONTALSWIPE));
	}

    private void attachOverlays() {
	// The two flags are read once here. At least one must be true for the else branch to run, so
	// effectiveContainer is set before it is used.
	boolean needsHorizontalScroll = this.needsHorizontalScroll();
	boolean needsVerticalScroll = this.needsVerticalScroll();
	ViewGroup effectiveParent = null;
	ViewGroup containerParent = this.overlaysLayout;
	Object canvasTag = this.overlaysLayout.getTag();
        ViewGroup effectiveContainer = null;
	final int sampleTransparency = 30;
        if (!needsHorizontalScroll && !needsVerticalScroll) {
            // we do not need any wrapper here
            if (findViewWithTag(canvasTag) == null) {
                // The tag check stops the canvas from being added twice when this runs again on a
                // canvas that is already attached.
                this.addView(containerParent);
            }
            // No wrapper is used: backgroundColor becomes grey at alpha 30 out of 255.
            this.backgroundColor = Color.argb(sampleTransparency, 128, 128, 128);
        } else {
            Log.d("FolioReader", String.format("ContainerOverlayView - scrolling container: %dx%d, content: %dx%d",
                    this.getWidth(), this.getHeight(),
                    this.overlaysLayout.getWidth(), this.overlaysLayout.getHeight()));
            
            // When a horizontal scroll is needed, it is the outermost wrapper, the one added to
            // this view.
            if (needsHorizontalScroll) {
                ensureHorizontalScroll();
                effectiveContainer = this.horizontalScroll;
                effectiveParent = this.horizontalScroll;
            }
            if (needsVerticalScroll) {
                ensureVerticalScroll();
                // With both scrolls needed, the vertical scroll is nested inside the horizontal
                // one, at most once thanks to its tag.
                if (this.horizontalScroll != null) {
                    if (this.horizontalScroll.findViewWithTag(this.getVerticalScrollTag()) == null) {
                        this.horizontalScroll.addView(this.verticalScroll);
                    }
                } else {
                    // With only vertical scrolling, the vertical scroll is the outer view added to
                    // this view.
                    effectiveParent = this.verticalScroll;
                }
                // The canvas always goes into the innermost wrapper: the vertical scroll whenever
                // vertical scrolling is needed.
                effectiveContainer = this.verticalScroll;
            }
            // The outer wrapper is added to this view only in the same step that first puts the
            // canvas inside the wrapper, so repeated calls do not add it again.
            if (effectiveContainer.findViewWithTag(canvasTag) == null) {
                effectiveContainer.addView(containerParent);
                this.addView(effectiveParent);
            }
            // Scrolling containers get magenta at alpha 30.
            this.backgroundColor = Color.argb(sampleTransparency, 255, 0, 255);
        }
    }

    private void ensureVerticalScroll() {
        // A vertical scroll makes this view claim top touch interception.
        this.interceptTopTouch = true;
        // The scroll view is created once and reused on later layouts; only its params, indicator
        // setting and initial offset are reapplied.
        if (this.verticalScroll == null) {
            this.verticalScroll = new InterceptScrollView(this.getContext());
            this.verticalScroll.setTag(this.getVerticalScrollTag());
        }
        RelativeLayout.LayoutParams scrollLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.verticalScroll.setLayoutParams(scrollLayoutParams);
        this.verticalScroll.setVerticalScrollBarEnabled(this.containerData.isShowScrollIndicators());
        // Negating the content top makes the scroll start at the content origin: with
        // contentBounds.top at -120, the canvas shifts children down by 120, so scrolling to 120
        // puts the original origin at the top of the viewport.
        int contentOffset = -this.contentBounds.top;
        if (contentOffset != 0) {
        	// The scroll is posted with a 500 ms delay, not applied at once; the runnable reads
        	// verticalScroll from the container when it runs.
        	this.verticalScroll.postDelayed(new VerticalScrollRunnable(this, contentOffset), 500);
        }
    }

    private void ensureHorizontalScroll() {
        // A horizontal scroll makes this view claim bottom touch interception.
        this.interceptBottomTouch = true;
        if (this.horizontalScroll == null) {
            this.horizontalScroll = new GuardedScrollView(this.getContext());
            this.horizontalScroll.setTag(this.getHorizontalScrollTag());
        }
        RelativeLayout.LayoutParams scrollLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.horizontalScroll.setLayoutParams(scrollLayoutParams);
        this.horizontalScroll.setHorizontalScrollBarEnabled(this.containerData.isShowScrollIndicators());
        // This is the horizontal counterpart: a content left of -80 posts a scroll to x = 80.
        int contentOffset = -this.contentBounds.left;
        if (contentOffset != 0) {
        	this.horizontalScroll.postDelayed(new HorizontalScrollRunnable(this, contentOffset), 500);
        }
    }

    private String getVerticalScrollTag() {
	// The tag is the container title plus a fixed suffix. findViewWithTag compares with equals, so
	// it matches the tag by value.
	return this.containerData.getTitle() + "ver_scroll"; 
    }

    private String getHorizontalScrollTag() {
	return this.containerData.getTitle() + "hor_scroll";
}

    @Override
    public void applyLayout(RelativeLayout.LayoutParams overlayLP, float actualZoom, boolean landscape) {
        // The base layout runs first, then the children are laid out again with the new
        // orientation flag.
        super.applyLayout(overlayLP, actualZoom, landscape);
        this.setInterceptTouch(landscape);
    }

    private boolean hasSwipeAction(SwipeDirection dir) {
        // The result is true if any binding has the requested type; a null or empty event list
        // gives false.
        boolean ret = false;
        List<SwipeBinding> actions = this.containerData.getEvents();
        if ((actions != null) && (!actions.isEmpty())) {
            for (SwipeBinding sb : actions) {
                ret = sb.getType() == dir ? true : ret;
            }
        }
        return ret;
    }

    private boolean hasTapActions() {
        boolean ret = false;
        Map<String, BaseAction> actions = this.overlayData.getActions();
        if ((actions != null) && (actions.size() > 0)) {
            // Only "click" or "doubleclick" keys enable taps; other actions in the map do not.
            ret = actions.containsKey("click") || actions.containsKey("doubleclick");
        }
        return ret;
    }

    private boolean hasChangeStateAction() {
        boolean ret = false;
        List<SwipeBinding> actions = this.containerData.getEvents();
        if ((actions != null) && (!actions.isEmpty())) {
            for (SwipeBinding sb : actions) {
                // The first binding whose handler equals "changeState" answers true. Each handler
                // must be non-null, because equals is called on it.
                if (sb.getHandler().equals("changeState")) {
                    return true;
                }
            }
        }
        return ret;
    }

    public int getChildVisibility(int index) {
        // GONE is the fallback: an index outside overlayChildren is logged and GONE is returned.
        int ret = GONE;
        try {
            ret = this.overlayChildren.get(index).getVisibility();
        } catch (Exception e) {
            Log.w("FolioReader", "ContainerOverlayView.getVisibilityOfChild() - error during child selection: ", e);
        }
        return ret;
    }

    public int getOverlayChildCount() {
        return this.overlayChildren.size();
    }

	/**
	 * For inner views attachment, etc
	 */
    public RelativeLayout getOverlaysCanvas() {
        return this.overlaysLayout;
    }

	@Override
    protected void setVisibilityAnimated(int visibility, double startTime,
    		@SuppressWarnings("rawtypes") Callback actionCallback) {
		// The change is applied at once; startTime and actionCallback are not used.
		this.applyVisibility(visibility);
    }

	@Override
	protected void onAttachedToWindow() {
        // The container's state is shown before the base attach handling runs.
        this.containerData.showState(null);
        super.onAttachedToWindow();
    }

    @Override
    public void applyVisibility(int visibility) {
        // Becoming visible registers this view with the page scroll for each vertical binding and
        // with the pager for each horizontal binding. Any other visibility clears both flags and
        // unregisters from both.
        if (visibility == View.VISIBLE) {
            // setup interceptions
            List<SwipeBinding> actions = this.containerData.getEvents();
            if ((actions != null) && (!actions.isEmpty())) {
                for (SwipeBinding sb : actions) {
                    if (sb.getType() == SwipeDirection.VERTICALSWIPE) {
                        this.interceptTopTouch = true;
                        this.contentStack.setToInterceptTouch(this);                        
                    }
                    if (sb.getType() == SwipeDirection.HORIZONTALSWIPE) {
                        this.interceptBottomTouch = true;
                        this.viewPager.setToInterceptTouch(this);                        
                    }
                }
            }
        } else {
            // stop interception
            this.interceptTopTouch = false;
            this.interceptBottomTouch = false;
            this.contentStack.removeInterceptView(this);
            this.viewPager.removeInterceptView(this);
        }
        // The base visibility handling runs after the interception setup in both cases.
        super.applyVisibility(visibility);
    }
    /******************************************************
     ******************* GESTURES *************************
     ******************************************************/

    private boolean scrollHandled;
    /**
     * scrollDelta is the pixel distance accumulated during the current gesture; onDown resets it
     * together with scrollHandled.
     */
    private float scrollDelta;
    
    @Override
    public boolean onDown(MotionEvent e) {
        // Each new gesture may trigger one state change again.
        this.scrollHandled = false;
        this.scrollDelta = 0;
        // The touch is claimed only when a tap action or a changeState swipe exists, so other
        // containers pass the gesture through.
        return this.tapEnabled || this.changeStateEnabled;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        Map<String, BaseAction> actions = this.overlayData.getActions();
        if ((actions != null) && (actions.size() > 0)) {
            // Only the "click" action runs here. It is executed with a null argument and tracked
            // as a container event, and the tap is consumed only if that action exists.
            BaseAction action = actions.get("click");
            if (action != null) {
				Logger.debug(String.format("ContainerOverlayView.OnTapped - performing %s", action));
				action.execute(null);
				AnalyticsManager.getInstance().trackUserEvent(containerData.getFolio().getTitle(), "container", null, this.containerData.getTitle());
				return true;
            }
        }
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // This mirrors onDown, so tap-up is claimed under the same conditions.
        return this.tapEnabled || this.changeStateEnabled;
    }
    
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        Map<String, BaseAction> actions = this.overlayData.getActions();
        if ((actions != null) && (actions.size() > 0)) {
            // This is the double-tap counterpart of onSingleTapConfirmed, using the "doubleclick"
            // action.
            BaseAction action = actions.get("doubleclick");
            if (action != null) {
                Logger.debug(String.format("ContainerOverlayView.OnDoubleTapped - performing %s", action));
                action.execute(null);
                AnalyticsManager.getInstance().trackUserEvent(this.containerData.getFolio().getTitle(), "container", null, this.containerData.getTitle());
                return true;                    
            }
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Every changeState binding of either swipe type feeds its axis distance into the shared
        // scrollDelta. The result of the last matching binding is the one returned.
        boolean ret = false;
        List<SwipeBinding> actions = this.containerData.getEvents();
        if ((actions != null) && (!actions.isEmpty())) {
            for (SwipeBinding sb : actions) {
                if (sb.getHandler().equals("changeState")) {
                    if (sb.getType() == SwipeDirection.HORIZONTALSWIPE) {
                        ret = this.handleScrollDelta(distanceX, sb);
                    } else if (sb.getType() == SwipeDirection.VERTICALSWIPE) {
                        ret = this.handleScrollDelta(distanceY, sb);
                    }
                }
            }
        }
        return ret;
    }

    private boolean handleScrollDelta(float distance, SwipeBinding sb) {
        boolean ret = false;
        final int threshold = 50;
        // The 50 dp threshold is converted to pixels, and so is each scroll distance before it is
        // added.
        int scaledThreshold = ReaderApplication.dpToPx(threshold);
        this.scrollDelta += ReaderApplication.dpToPx((int) distance);
        // A state change fires only once the accumulated distance passes the threshold in either
        // direction, and only once per gesture.
        if ((Math.abs(this.scrollDelta) > scaledThreshold) && (!this.scrollHandled)) {
            AnalyticsManager.getInstance().trackUserEvent(this.containerData.getFolio().getTitle(), "container", null, this.containerData.getTitle());
            // A positive delta passes the binding's isReverseDirection value as the first flag,
            // and a negative delta passes its inverse.
            if (this.scrollDelta > 0) {
                ret = sb.isReverseDirection();
            } else {
                ret = !sb.isReverseDirection();
            }
            this.containerData.applyFlagsWithTime(ret, this.containerData.isAllowCircularSwiping(), this.containerData.getStateTransitionDuration(), null);
            // make sure we do not trigger more than one state change for the current scrolling session
            this.scrollHandled = true;
            // After the state change the scroll is reported as handled, whichever direction was
            // chosen.
            ret = true;
        }
        return ret;
    }
    
    // BoundsProvider methods
    
    @Override
    public Rect getBounds(OverlayData overlayData) {
    	// The result stays an empty Rect when there are no children or the requested overlay is
    	// not one of them.
    	Rect bounds = new Rect();
		List<OverlayData> containerChildren = this.containerData.getOverlays();
		if (containerChildren != null) {
	    	BoundsCollector c = new BoundsCollector(this, overlayData, bounds);
	    	this.forEachChild(containerChildren, c);
		}
    	return bounds;
    }
}
