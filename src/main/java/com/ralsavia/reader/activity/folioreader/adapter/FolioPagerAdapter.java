/*
 * Feeds a folio's content stacks, one per page, into a PPFolioViewPager. instantiateItem inflates
 * a page container and binds its stack with the adapter's current scale, landscape flag, shared
 * bitmap cache and touch listener, and destroyItem sets the page's rendering mode to None before
 * removing it. selectPage recomputes orientation and scale for a position, saves the visible
 * vertical page and calls notifyDataSetChanged; since getItemPosition returns POSITION_NONE, the
 * pager then rebuilds its pages. setPrimaryItem activates the new primary page, cycles a rendering
 * mode when a refresh was requested, and posts a PendingScrollTask that applies any saved scroll.
 */
package com.ralsavia.reader.activity.folioreader.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.activity.folioreader.listeners.ScrubberAdapters;
import com.ralsavia.reader.activity.folioreader.listeners.StackGestureListener;
import com.ralsavia.reader.folio.ContentStackData;
import com.ralsavia.reader.folio.ContentState;
import com.ralsavia.reader.folio.ElementParser;
import com.ralsavia.reader.folio.Folio;
import com.ralsavia.reader.ui.ReaderControls;
import com.ralsavia.reader.ui.TouchDispatcher;
import com.ralsavia.reader.view.BitmapCache;
import com.ralsavia.reader.view.folio.ContentStackView;
import com.ralsavia.reader.view.folio.PPFolioViewPager;
import com.ralsavia.reader.view.folio.StackHorScrollView;
import com.ralsavia.reader.view.folio.StackVertScrollView;

import java.util.Map;

public class FolioPagerAdapter extends PagerAdapter {

	/**
	 *	A Map to store display mode for every page
	 */
	private final Map<Integer, Boolean> landscapeByPage = new LandscapeByPageMap(this);
	
	private float scale;
	final PPFolioViewPager viewPager;
	private final ReaderControls contentSource;
	
	// The folio metadata
	private Folio pageCollection;
	
	/**
	 * -1 means nothing is saved. applyPendingScroll prefers savedPage with savedOffset over
	 * savedPosition, and it resets all three once it finds the current views.
	 */
	private int savedPage = -1;
	private float savedOffset = 0.0f;
	private int savedPosition = -1;
	/**
	 * Set by selectPage; resetContentState clears it during a later setPrimaryItem call, but only
	 * after the first page has been activated.
	 */
	private boolean needsRefresh;
	
	/**
	 * Orientation of the last selected page; every page bound, destroyed or re-rendered afterwards
	 * uses it.
	 */
	private boolean landscape;
	
	private final BitmapCache bitmapCache;

	/**
	 * The default listener consumes no touches. Its value is handed to bindStack, so
	 * setTouchListener only affects pages instantiated after the call.
	 */
	private TouchDispatcher touchListener = new PageGestureListener(this, ReaderApplication.getInstance().getApplicationContext());
	
	/**
	 * Page last activated by setPrimaryItem; the three view getters search inside it and return
	 * null while it is null.
	 */
	private View currentView;
	
    /**
     * scale and landscape stay 0 and false until selectPage runs, so pages instantiated before
     * that are bound with those values.
     */
    public FolioPagerAdapter(ReaderControls activity, Folio folio, int position, PPFolioViewPager pager) {
		contentSource = activity;
		viewPager = pager;
		
		// Initialize the bitmap cache. We will use a quarter of the maximum available memory, expressed in KB (i.e. truncated to an integer)
		final int memoryAvailable = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// Example: a 256 MB heap limit is 262144 KB, so the cache is given 65536.
		final int quarterAvailable = memoryAvailable / 4;
		bitmapCache = new BitmapCache(quarterAvailable);
		
		pageCollection = folio;
	}
    
    /**
     * selectPage unboxes landscapeByPage's value for position, so the map must yield a non-null
     * Boolean for it.
     */
    public void updateData(Folio metadata, int position, boolean refresh) {
    	pageCollection = metadata;
    	selectPage(position, refresh);
    }

    @Override
    public int getCount() {
        return pageCollection.getContentStacks().size();
    }
    
    @Override
    public Object instantiateItem(ViewGroup view, int position) {
    	final Context context = view.getContext();
    	final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	final View layout = inflater.inflate(LayoutIds.folio_asset_container, null);

    	// Retrieve the stack data associated with this page
        ContentStackData stack = pageCollection.getContentStacks().get(position);
        stack.cancelDownload();
              
        // Find the internal parts (horizontal and vertical scrollviews and stackview) of this particular page
        StackHorScrollView horizontalScroll = (StackHorScrollView) layout.findViewById(ViewIds.folio_asset_scrollview_hor);
        StackVertScrollView verticalScroll = (StackVertScrollView) layout.findViewById(ViewIds.folio_asset_scrollview);
        ContentStackView contentView = (ContentStackView) layout.findViewById(ViewIds.folio_contentstack);
        RelativeLayout loadingPanel = (RelativeLayout) layout.findViewById(ViewIds.stack_loading_panel);
        
        // Create the gesture helpers for each page
        final StackGestureListener stackGestures = new StackGestureListener(contentSource, this);
        final ScrubberAdapters scrubberHelper = new ScrubberAdapters(ReaderApplication.getInstance().getApplicationContext(),
        		stackGestures);
        
        // Bind the stack data to the page view
        contentView.bindStack(
        		stack,
        		scale, 
        		bitmapCache, 
        		viewPager,
        		loadingPanel, 
        		landscape, 
        		horizontalScroll, 
        		verticalScroll, 
        		touchListener,
        		scrubberHelper);

        // Add this page to the container
        view.addView(layout);
        
        // The layout itself is the page key, which isViewFromObject matches by identity.
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
    	final View layout = (View) object;
    	
    	final ContentStackView contentView = (ContentStackView) layout.findViewById(ViewIds.folio_contentstack);
    	contentView.setRenderingMode(ContentState.None, landscape);
    	
        view.removeView(layout);
    }
    
    @Override
    public void finishUpdate(ViewGroup container) { }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		
		final View view = (View) object;
		
		// currentView is null only until the first activation, so the first primary page is
		// activated directly, with no refresh and no layout listener.
		if (currentView == null) {
			// At startup the container has no current view, first current view is set up
			activateView(view, landscape);
		} else { // if currentView not null
			// When the pager has moved to another page, currentView is still the previous primary
			// page at this point, so the refresh cycles that page.
			if (needsRefresh) {
				// Must reset the rendering mode
				resetContentState();
			}
			
			if (!currentView.equals(view)) {
				// a new view must be attached
				attachContentView(view);
			}
		}
		
		// Posted on every call, so a scroll saved through selectPage, setSavedScroll or
		// setSavedPosition runs after the current UI-thread work.
		view.post(new PendingScrollTask(this));
	}
    
    private void activateView(View view, boolean landscapeMode) {
		ContentStackView contentView = (ContentStackView) view.findViewById(ViewIds.folio_contentstack);

		contentView.setRenderingMode(ContentState.ContentActive, landscapeMode);

		currentView = view;
	}

	/**
	 * The getters here still resolve into the outgoing currentView: that page's stack is refreshed
	 * and gets the layout listener, and only then does activateView switch currentView to view.
	 */
	private void attachContentView(View view) {
        // Get item reference in currentView
        final ContentStackView contentStack = getContentStack();
        final StackHorScrollView horizontalScroll = getHorScrollView();
        final StackVertScrollView verticalScroll = getVertScrollView();
        
        contentStack.refreshStack(landscape);
        contentStack.getViewTreeObserver().addOnGlobalLayoutListener(
        																new GlobalLayoutListener(this, 
        																						contentStack, 
        																						horizontalScroll,
        																						verticalScroll));
        
        activateView(view, landscape);
    }
	
    /**
     * Steps through Invisible, Visible and Active in that order. A stack that is already invisible
     * is left alone, and needsRefresh is cleared either way. This runs only while currentView is
     * set.
     */
    private void resetContentState() {
    	final ContentStackView stackView = getContentStack();
        
    	// To reset the rendering mode
    	if (stackView.getmRenderingMode() != ContentState.ContentInvisible) {
    		stackView.setRenderingMode(ContentState.ContentInvisible, landscape);
            
            stackView.setRenderingMode(ContentState.ContentVisible, landscape);
            
            stackView.setRenderingMode(ContentState.ContentActive, landscape);
    	}
		needsRefresh = false;
    } 
	
	public ContentStackView getContentStack() {
		ContentStackView contentStack = null;
		
		if (currentView != null) {
			contentStack = (ContentStackView) currentView.findViewById(ViewIds.folio_contentstack);
		}
		
		return contentStack;
    }
	
    public StackVertScrollView getVertScrollView() {
		StackVertScrollView scrollView = null;
		
		if (currentView != null) {
			scrollView = (StackVertScrollView) currentView.findViewById(ViewIds.folio_asset_scrollview);
		}
		
		return scrollView;
    }
    
    public StackHorScrollView getHorScrollView() {
		StackHorScrollView scrollView = null;
		
		if (currentView != null) {
			scrollView = (StackHorScrollView) currentView.findViewById(ViewIds.folio_asset_scrollview_hor);
		}
		
		return scrollView;
    }
    
   /**
    * Run from PendingScrollTask. A saved page animates to its offset; otherwise a saved position
    * jumps without animation. The values are cleared only when the views exist, so a scroll saved
    * before the first activation waits for a later run.
    */
   public void applyPendingScroll() {
	   final ContentStackView contentStack = getContentStack();
       final StackVertScrollView verticalScroll = getVertScrollView();
       
       if (verticalScroll != null && contentStack != null) {
    	   if (savedPage != -1) {
    		   verticalScroll.animateToPage(savedPage, savedOffset);
    	   } else if (savedPosition != -1) {
    		   verticalScroll.scrollToPage(savedPosition);
    	   }
    	   
    	   savedPage = -1;
           savedOffset = 0.0f;
           savedPosition = -1;
       }
   }
    
    /**
     * Order matters: orientation and scale are set before notifyDataSetChanged so that rebuilt
     * pages bind with them, and the vertical page is read from the current view before that view
     * is replaced.
     */
    public void selectPage(int position, boolean refresh) {
    	landscape = landscapeByPage.get(position).booleanValue();
    	needsRefresh = refresh;
    	
    	final int maxDimension = pageCollection.getMaxDimension();
    	final int minDimension = pageCollection.getMinDimension();
    	
        scale = ElementParser.getScaleFactor(viewPager.getContext(),
                landscape, maxDimension, minDimension);
    	
        // Save the current page scroll position
        StackVertScrollView verticalScroll = getVertScrollView();
        if (verticalScroll != null) {
        	// Only the page is saved; savedOffset keeps whatever value it last held.
        	savedPage = verticalScroll.getCurrPage();
        }

        notifyDataSetChanged();
    }

    /**
     * Kept until applyPendingScroll next finds the current views; it wins over setSavedPosition
     * when both are set.
     */
    public void setSavedScroll(int pageNumber, float offset) {
    	savedPage = pageNumber;
    	savedOffset = offset;
    }
    
	public void setSavedPosition(int pageNumber) {
		savedPosition = pageNumber;
	}
	
	// Always return POSITION_NONE so that the view pager refreshes fully every time
	@Override
	public int getItemPosition(Object object){
        return POSITION_NONE;
    }
	
	public void setTouchListener(TouchDispatcher touchListener) {
		this.touchListener = touchListener;
	}

	public void setPageScroll(int pageNumber, int y) {
		// getChildAt takes an index among the pager's current child views, not a folio position;
		// an out-of-range index returns null and nothing happens.
		final View v = viewPager.getChildAt(pageNumber);
        
        if (v != null) {
        	final ContentStackView asset = (ContentStackView) v.findViewById(ViewIds.folio_contentstack);
            asset.setScrollPosition(y);
        }
	}

	public BitmapCache getBitmapCache() {
		return bitmapCache;
	}
}
