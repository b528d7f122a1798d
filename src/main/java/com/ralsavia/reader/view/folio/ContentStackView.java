package com.ralsavia.reader.view.folio;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.activity.folioreader.listeners.ScrubberAdapters;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.config.LoadState;
import com.ralsavia.reader.folio.ArticleMetadata;
import com.ralsavia.reader.folio.ContentFormat;
import com.ralsavia.reader.folio.ContentStackData;
import com.ralsavia.reader.folio.ContentState;
import com.ralsavia.reader.folio.Dimensions;
import com.ralsavia.reader.folio.ElementParser;
import com.ralsavia.reader.folio.Folio;
import com.ralsavia.reader.folio.OverlayData;
import com.ralsavia.reader.folio.OverlayTextListener;
import com.ralsavia.reader.folio.PanelType;
import com.ralsavia.reader.folio.SizedSource;
import com.ralsavia.reader.folio.StackAsset;
import com.ralsavia.reader.ui.FolioScaleGestureDetector;
import com.ralsavia.reader.ui.TouchDispatcher;
import com.ralsavia.reader.util.ProgressBarStyler;
import com.ralsavia.reader.util.debug.Assertions;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.view.BitmapCache;
import com.ralsavia.reader.view.folio.overlay.BoundsProvider;
import com.ralsavia.reader.view.folio.overlay.OverlayDataListener;

import java.util.List;

/**
 * Hosts one stack of pages in two scroll views and switches between thumbnail, scrubber and
 * content modes. Overlays are shown only in ContentVisible and ContentActive. bindStack must run
 * before the view is attached or laid out.
 */
public class ContentStackView extends FrameLayout implements OverlayTextListener, BoundsProvider {

	private ContentStackData stackData;
	
	private LoadState loadState = LoadState.NEEDSLOADING;

	private RelativeLayout stackPanel;
	private ProgressBar loadingProgressBar;
	private final ProgressBarStyler progressStyler = new ProgressBarStyler();
	private final int hiddenVisibility = View.GONE;

	PPFolioViewPager pager;
	private RelativeLayout contentsCanvas; // contains the following
	private RelativeLayout assetsCanvas;   // contains the PageViews

	OverlaysLayout overlaysCanvas;
	private RelativeLayout diagnosticsCanvas;

	private TouchDispatcher stackTouchListener;

	ScrubberAdapters touchHandler;	// touch handler that may be used for pinch-to-zoom

	StackVertScrollView verticalScroll;  // scroll view that contains this Stack View
	private StackHorScrollView horizontalScroll; // horizontal ScrollView

	BitmapCache viewListener;

	float scale = 1f;
	int stackWidth=0;
	int stackHeight=0;

	float zoomLevel = 1f;
	public ContentState renderingMode = ContentState.None;

	private boolean overlaysSuspended = false;

	public ContentStackView(Context context) {
		super(context);
		findCanvases();
	}

	public ContentStackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		findCanvases();
	}

	public ContentStackView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		findCanvases();
	}

	/**
	 * Children inflated from XML are not yet added when a constructor runs, so these lookups can
	 * return null there. bindStack repeats them once the hierarchy exists.
	 */
	private void findCanvases() {
		// FrameLayout skips onDraw by default; this turns drawing back on.
		setWillNotDraw(false);

		contentsCanvas = (RelativeLayout) findViewById(ViewIds.folio_contents_canvas);
		assetsCanvas = (RelativeLayout) findViewById(ViewIds.folio_assets_canvas);
		overlaysCanvas = (OverlaysLayout) findViewById(ViewIds.folio_overlays_canvas);
		diagnosticsCanvas = (RelativeLayout) findViewById(ViewIds.folio_diagnostics_canvas);
	}
	
	/**
     * Uses the active configuration to determine if the app is currently
     * in landscape orientation
     * @return True if the application is drawn in landscape mode
     */
    public boolean isLandscape() {
        return this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
	
	@Override protected void onAttachedToWindow() {
        // stackData is only set in bindStack, so the view must be bound before it is attached to a
        // window.
        stackData.addListener(this);
        super.onAttachedToWindow();
    }

    @Override protected void onDetachedFromWindow() {
    	stackData.removeListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * Callback method fired by the {@link ContentStackData} when it has a status change.
     * Calls either {@link #updateStatus()} or {@link #updateDownloadProgress()} to update the loading panel
     * @param aKey the name of the property that was changed
     */
	@Override
	public void onTextChanged(String aKey) {
    	switch (aKey)
        {
        case "Status":
            updateStatus();
            break;
        case "DownloadProgress":
            updateDownloadProgress();
            break;
        default:
            break;
        }
    }
    
    /**
     * Callback method fired on the UI thread when a change in loading status of the issue has occurred
     */
    private void updateStatus() {
        LoadState status = stackData.getStatus();
        switch(status)
        {
        case LOADED:
            stackPanel.setVisibility(hiddenVisibility);
            applyRenderingMode(renderingMode, isLandscape());
            break;
        default:
            break;
        }
    }
    
    /**
     * Callback method fired on the UI thread when a change in download progress for the issue has occurred
     */
    private void updateDownloadProgress() {
        int downloadProgress = stackData.getDownloadProgress();
        // A progress of 0 shows an indeterminate spinner; any other value is read as a percentage
        // out of 100.
        if(downloadProgress == 0)
        {
            loadingProgressBar.setIndeterminate(true);
        }
        else
        {
            loadingProgressBar.setIndeterminate(false);
            loadingProgressBar.setMax(100);
            loadingProgressBar.setProgress(downloadProgress);
        }

    }

    /**
     * Update the rendering mode of this ContentStackView and refresh it accordingly.
     * @param mode The new mode for rendering ({@link ContentState} enum.
     * @param landscape Whether to draw in landscape mode.
     */
    public void setRenderingMode(ContentState mode, boolean landscape) {
    	long start = System.nanoTime();

    	// This compares against the device's current orientation, not the last applied one. A call
    	// with the same mode and orientation does nothing.
    	if ((renderingMode != mode) || (isLandscape() != landscape)) {
        	applyRenderingMode(mode, landscape);
            
            // The timing is logged only while the network is available.
            if (ReaderApplication.getInstance().hasNetwork()) {
	            long stop = System.nanoTime();
	            Log.d("Ralsavia", String.format("ContentStackView.SetRenderingMode - elapsed %s", stop-start));
            }
        }
    }

    /**
     * Sets the rendering mode of the view to the provided value,
     * updates the StackData and scales and lays out the renditions (with
     * or without diagnostic information).
     * @param mode The new mode for rendering ({@link ContentState} enum.
     * @param landscape Whether to draw in landscape mode.
     */
    private void applyRenderingMode(ContentState mode, boolean landscape) {
    	ContentState oldMode = renderingMode;
    	// The field must change before renderingModeChanged runs, because that method compares
    	// oldMode with the field.
    	renderingMode = mode;

    	stackData.setState(renderingMode, landscape);
    	Rect visible = getVisibleBounds();
		layoutStack(visible, landscape, renderingModeChanged(oldMode));
		if ((renderingMode == ContentState.ContentVisible) || (renderingMode == ContentState.ContentActive)) {
			updateOverlays(visible, landscape);
		}
    }

    /**
     * Rescales and lays out the renditions (with a forced rerender) and changes the rendering
     * state to the orientation provided. This should be called when the device orientation changes.
     * @param landscape The new orientation of the device.
     */
    public void refreshStack(boolean landscape) {
    	// Zoom goes back to 1 before layout so the pages are sized at the base scale.
    	zoomLevel = 1f;

		stopItems();
		// Layout uses the orientation read from the device; the landscape argument only reaches
		// setRenderingMode. That call does nothing if the mode is already ContentInvisible in that
		// orientation.
		layoutStack(getVisibleBounds(), isLandscape(), false);
		updateOverlays(getVisibleBounds(), isLandscape());
		renderVisibleItems();
        setRenderingMode(ContentState.ContentInvisible, landscape);
	}

    /**
     * Scales and lays out the renditions
     * @param visible the currently visible bounds
     * @param landscape the orientation of the pages to lay out
     * @param rerenderItems whether the laid out items should be rerendered
     */
    private void layoutStack(Rect visible, boolean landscape, boolean rerenderItems) {
		if (stackData != null) {
			// Both sizes are reset before the visitor pass; contentsCanvas is then sized from what
			// the pass leaves in them.
			stackHeight = 0;
			stackWidth = 0;
			PageLayoutAction runner = new PageLayoutAction(this, rerenderItems, visible);
			notifyItems(landscape, runner);
			contentsCanvas.setLayoutParams(new FrameLayout.LayoutParams(stackWidth, stackHeight));

			setupScrollViews(landscape);
		}
	}

	/**
	 * Configures the {@link ContentStackView} for viewing the Stack with the provided data
	 * and interactions and lays it out in the provided orientation
	 * @param data the stackData
	 * @param scale the current scale factor
	 * @param viewListener the PageImageView listener for handling loading of Bitmaps
	 * @param pager the viewpager that is hosting this view
	 * @param stackPanel the loading panel to put on top of the Stack while it's loading
	 * @param landscape the starting orientation of the multiple views
	 * @param horizontalScroll the owning horizontal scrollview
	 * @param verticalScroll the owning vertical scrollview
	 * @param touchListener the touch listener for dispatching touches
	 * @param thumbAdapter the adapters to handle pinch gestures
	 */
	public void bindStack(ContentStackData data, float scale, BitmapCache viewListener, PPFolioViewPager pager,
						  RelativeLayout stackPanel, boolean landscape,	StackHorScrollView horizontalScroll,
						  StackVertScrollView verticalScroll, TouchDispatcher touchListener, ScrubberAdapters thumbAdapter) {
		// Every field must be set before the setup calls below read stackPanel, stackData, pager
		// and verticalScroll.
		this.viewListener = viewListener;
		this.pager = pager;
		this.stackTouchListener = touchListener;
		this.touchHandler = thumbAdapter;
		this.stackData =data;

		this.stackPanel = stackPanel;
		this.verticalScroll = verticalScroll;
		this.horizontalScroll = horizontalScroll;

		findCanvases();
		setupLoadingPanel();
		setupScale(scale);
		setupScrollViews(landscape);
		// The view starts in ContentInvisible, so no overlays are filled at bind time.
		setRenderingMode(ContentState.ContentInvisible, landscape);
	}

	private void setupLoadingPanel() {
		// Loading panel setup
		stackPanel.setOnTouchListener(this.stackTouchListener);
		// Setting a click listener, even null, makes the panel clickable, so it consumes taps
		// meant for pages underneath.
		stackPanel.setOnClickListener(null);

		this.loadingProgressBar = (ProgressBar) stackPanel.findViewById(ViewIds.stack_loading_panel_progress_bar);
		// -1 is passed when the colour key is missing.
		int accentColor = PPConfiguration.getInstance().getColorOrDefault("css-basic-color", -1);
		this.progressStyler.styleProgressBar(this.getResources(), accentColor, this.loadingProgressBar);
		
		LoadState loadState = stackData.getStatus();
		TextView loadingTitle = (TextView)this.stackPanel.findViewById(ViewIds.stack_loading_panel_title);
		TextView loadingKicker = (TextView)this.stackPanel.findViewById(ViewIds.stack_loading_panel_kicker);
		List<ArticleMetadata> regions;
		switch(loadState)
        {
        case NEEDSLOADING:
        case LOADING:
            regions = stackData.getRegions();
            // Only the first region titles the panel. With null or empty regions, the texts keep
            // their layout values.
            if (regions != null && !regions.isEmpty()){
                ArticleMetadata multiArticleInfo = regions.get(0);
                loadingTitle.setText(multiArticleInfo.getMetadataTitle());
                loadingKicker.setText(multiArticleInfo.getKicker());
            }
            break;
        case LOADED:
            stackPanel.setVisibility(hiddenVisibility);
            break;
        default:
            break;
        }
	}

	private void setupScale(float scale) {
		int narrowByDefinition = stackData.getNarrowDimension();
		int wideByDefinition = stackData.getWideDimension();
		Folio issue = stackData.getFolio();
		int narrowByDevice = issue.getMaxDimension();
		int wideByDevice = issue.getMinDimension();
		// The given scale is used only when the stack's wide and narrow sizes equal the folio's
		// max and min dimensions. Any other pair gets its own factor.
		if (wideByDefinition == narrowByDevice && narrowByDefinition == wideByDevice) {
			this.scale = scale;
		}
		else {
			this.scale = ElementParser.getScaleFactor(pager.getContext(), isLandscape(), wideByDefinition, narrowByDefinition);
		}
	}
	
	/**
	 * Sets up the horizontal and vertical scrolling views that contain this ContentStackView.
	 * @param landscape the desired orientation of the pages in the stack
	 */
	private void setupScrollViews(boolean landscape) {
		// Each axis is the frame size clamped to the display, e.g. a 1536 px wide frame on a 1200
		// px display gives 1200.
		Dimensions visible = computeStackSize(landscape);
		int width = (int) visible.getWidth();
		int height = (int) visible.getHeight();
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(width, height);
		verticalScroll.setLayoutParams(fl);
	}

	/**
	 * Computes the size of the stack based on the desired orientation of
	 * the stack.
	 * @param landscape whether the stack be in portrait or landscape orientation
	 * @return the width and height of the content stack
	 */
	private Dimensions computeStackSize(boolean landscape) {

		DisplayMetrics dimensions = ReaderApplication.getInstance().getDisplayMetrics2();
		int height = dimensions.heightPixels;
		int width =  dimensions.widthPixels;

		int internalHeight = getFrameHeight(landscape);
		int internalWidth = getFrameWidth(landscape);

		int drawHeight = (internalHeight<=height)?internalHeight:height;
		int drawWidth = (internalWidth<=width)?internalWidth:width;

		return new Dimensions(drawWidth, drawHeight);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean handled = false;
		// Without a touchHandler, no event reaches the children and false is returned.
		if(this.touchHandler != null){
			FolioScaleGestureDetector pinchDetector = this.touchHandler.getThumbAdapter();
			pinchDetector.onTouchEvent(event);
			// The pinch detector sees every event first; while a scale gesture is in progress, the
			// children get nothing.
			handled = pinchDetector.isInProgress();

			// allow touch if required
			if(!handled){
				handled = super.dispatchTouchEvent(event);
				// The page adapter also gets every single-finger ACTION_DOWN, so tap detection
				// sees where each gesture starts.
				if (!handled || (event.getPointerCount() == 1 && event.getActionMasked() == MotionEvent.ACTION_DOWN)) {
					// check if the content needs to be displayed to account for taps by users.
					handled = this.touchHandler.getPageAdapter().onTouchEvent(event);
				}	
			}
		}

		return handled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		return super.onTouchEvent(event);
	}

	/**
	 * Determines whether a rendering mode change should give rise to a repacking event.
	 * For this to occur, either the active {@link PanelType} or whether content is active/visible
	 * needs to change.
	 * @param oldMode the previous mode that the view was in
	 * @return Whether updating the rendering mode causes an packing event to occur.
	 */
	private boolean renderingModeChanged(ContentState oldMode) {
		// panelFor(None) is null, so leaving or entering None counts as a panel change.
		boolean panelsChanged = panelFor(oldMode) != panelFor(renderingMode);
		boolean activitiesChanged = isActiveOrVisible(oldMode) != isActiveOrVisible(renderingMode);
		return panelsChanged || activitiesChanged;
	}

	/**
	 * Whether the rendering mode provided counts as active or visible.
	 * @param oldMode the rendering mode to check
	 * @return true for the content modes and {@link ContentState#ScrubberVisible}
	 */
	public static boolean isActiveOrVisible(ContentState oldMode) {
		// Constants not listed keep false. A null mode throws NullPointerException.
		boolean answer = false;
		switch (oldMode) {
			case ContentActive:
				answer = true;
				break;
			case ContentVisible:
				answer = true;
				break;
			case ContentInvisible:
				answer = true;
				break;
			case ScrubberVisible:
				answer = true;
				break;
			case ScrubberInvisible:
				answer = false;
				break;
			case None:
				answer = false;
		}
		return answer;
	}

	public static PanelType panelFor(ContentState aMode) {
		PanelType answer;
		switch (aMode) {
			case ScrubberInvisible:
				answer = PanelType.SCRUBBER;
				break;
			case ScrubberVisible:
				answer = PanelType.SCRUBBER;
				break;
			case ContentInvisible:
				answer = PanelType.THUMBNAIL;
				break;
			case ContentVisible:
				answer = PanelType.CONTENT;
				break;
			case ContentActive:
				answer = PanelType.CONTENT;
				break;
			case None:
				answer = null;
				break;
			// Constants not listed above map to CONTENT.
			default:
				answer = PanelType.CONTENT;
		}
		return answer;
	}

	/**
	 * Executes an action on every {@link PageView} that is in the current orientation.
	 * The provided {@link PageVisitor} will fire for each view.
	 * @param landscape the currently active orientation
	 * @param runner the action that should be performed on the views
	 */
	private void notifyItems(boolean landscape, PageVisitor runner) {
		if(stackData != null && stackData.getAssets() != null){
			List<StackAsset> runningThread = stackData.getAssets();
			StackAsset r;

			for (int i = 0; i < runningThread.size(); i++) {
				r = runningThread.get(i);
				// Only assets in the requested orientation are visited.
				if (r.isLandscape() == landscape) {
					// An item is found on later passes only after it has been added to
					// assetsCanvas, which placeItem does.
					runner.visit(getOrCreateItem(r));
				}
			}
		}
	}

	/**
	 * Positions a PageView according to the offset. The size of the laid out page is
	 * computed based on the scale factor and the current zoom level. The contents of the
	 * freshly laid out view are not rendered by this method.
	 * @param item The {@link PageView} that should be positioned in the layout
	 * @param pageLeft The top offset of the created item
	 * @return the dimensions of the laid out item
	 */
	Dimensions placeItem(PageView item, int pageLeft) {
		Dimensions size = item.getScaledSize();
		// Example: a scaled size of 768x1024 at zoom 1.5 gives 1152x1536.
		int width = (int) (size.getWidth()*zoomLevel);
		int height = (int) (size.getHeight()*zoomLevel);
		RelativeLayout.LayoutParams pl = new RelativeLayout.LayoutParams(width, height);
		pl.topMargin = pageLeft;
		item.setLayoutParams(pl);

		// The tag check keeps an existing child from being added a second time.
		if (assetsCanvas.findViewWithTag(((View)item).getTag()) == null) {
			assetsCanvas.addView((View)item);
		}
		return new Dimensions(width, height);
	}

	/**
	 * Renders all of the visible PageViews that are shown within the current viewport.
	 */
	private void renderVisibleItems() {
		if(stackData != null){
			Rect visible = getVisibleBounds();
			PageVisitor runner = new PagePlacer(this, visible);
			notifyItems(isLandscape(), runner);
		}
	}

	/**
	 * Based on the current state of the {@link ContentStackView}, reassigns a rect to the viewport bounds
	 * of the item.
	 * @param currentViewItem The item to be updated
	 * @param visible The bounds of the rect
	 * @param scale The scale of the view
	 */
	void updateItem(PageView currentViewItem, Rect visible, float scale) {
		Rect itemRect = getItemBounds(currentViewItem, scale);
		if (itemRect != null) {
			if (!Rect.intersects(visible, itemRect)) {
				// Only image pages are stopped when out of view; web pages keep running.
				if (currentViewItem instanceof PageImageView) currentViewItem.clearImage();
			}
			else {
				// Rendering gets the visible part in the item's own coordinates.
				Rect intersection = intersection(itemRect, visible);
				currentViewItem.render(intersection, scale);
			}
		}
	}

	/**
	 * Computes the bounds of the item according to its layout margins and its scaled size.
	 * @param item the view of which to compute the bounds
	 * @param scale the scaling factor
	 * @return the bounds of the view or null if the view has not been scaled or laid out
	 */
	public static Rect getItemBounds(PageView item, float scale) {
		Dimensions currentSize = item.getScaledSize();
		if(currentSize!=null){
			// The scale argument replaces the zoom level used by placeItem. The item must have
			// RelativeLayout params, or the cast throws.
			int w = (int) (currentSize.getWidth()*scale);
			int h = (int) (currentSize.getHeight()*scale);

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((View)item).getLayoutParams();
			if (layoutParams != null) {
				int left = layoutParams.leftMargin;
				int top = layoutParams.topMargin;

				// leftMargin is never set by placeItem, so it stays at its default.
				return new Rect(left, top, left+w, top+h);
			}
		}
		return null;
	}

	/**
	 * Computes the intersection of the two rects, relative to the top-left corner of the first one.
	 * @param r1 the reference rect
	 * @param r2 the other rect
	 * @return the intersection of the two rects
	 */
	private Rect intersection(Rect r1, Rect r2) {
		// The caller must check that the rects intersect first. Example: r1 (0,1000,768,2024) and
		// r2 (0,800,768,1824) give (0,0,768,824).
		int left = Math.max(r1.left, r2.left);
		int top = Math.max(r1.top, r2.top);
		int right = Math.min(r1.right, r2.right);
		int bottom = Math.min(r1.bottom, r2.bottom);

		return new Rect(left - r1.left, top - r1.top, right - r1.left, bottom - r1.top);
	}

	/**
	 * Gets the page view corresponding to a particular asset or creates
	 * the item.
	 * @param r the asset
	 * @return the existing or newly created page view
	 */
	private PageView getOrCreateItem(StackAsset r) {
		PageView runningPage;
		Object id = r.asObject();
		// Items are looked up by the asset's object as view tag.
		runningPage = (PageView) assetsCanvas.findViewWithTag(id);
		if (runningPage != null) {
			return runningPage;
		}
		else {
			return createItem(r,id);
		}
	}

	/**
	 * Creates a new {@link PageView} and adds a tag to it.
	 * The {@link PageView} is either a {@link PageImageView}
	 * or an {@link AssetWebView}
	 * @param r the dataobject
	 * @param id the tag to apply to the item
	 * @return the newly created object
	 */
	private PageView createItem(StackAsset r, Object id) {
		Context context = this.getContext();
		PageView newItem = null;
		if(this.isWebItem(r)){
            newItem = new AssetWebView(context, r, this.scale);
            this.verticalScroll.setToInterceptTouch((View) newItem);
        } else {
		    SizedSource thumbnail = r.getThumbnail();
            newItem = new PageImageView(context, thumbnail, r, this.scale, this.viewListener);
        }
		((View)newItem).setTag(id);
		
		return newItem;
	}

    private boolean isWebItem(StackAsset aElement){
	    // The asset needs a CONTENT rendition. If findFirstOfType returns null, this throws.
	    return ElementParser.findFirstOfType(aElement.getRenditions(), PanelType.CONTENT).getType() == ContentFormat.WEB;
    }

	/**
	 * Stop all of the running {@link PageView}s by calling {@link com.ralsavia.reader.view.folio.PageView#clearImage()}
	 * on each.
	 */
	public void stopItems() {
		// Every child of assetsCanvas must be a PageView, or the cast throws.
		for (int i = 0; i < assetsCanvas.getChildCount(); i++) {
			 ((PageView)assetsCanvas.getChildAt(i)).clearImage();
		}
	}

	/**
	 * Iterates over all the {@link OverlayData} objects associated with
	 * this Stack, executing the {@link OverlayDataListener} on each one.
	 * @param updater The runner to be executed on each {@link OverlayData} object.
	 */
	private void addOverlays(OverlayDataListener updater) {
		if ((stackData != null) && (updater != null)) {
			List<OverlayData> overlaysData = stackData.getOverlays();
			if (overlaysData != null && overlaysData.size() > 0) {
				for (OverlayData overlayData : overlaysData) {
					updater.onDataReady(overlayData);
				}
			}
		}
	}

	/**
	 * Fills the overlays from the data model. Will clear the contents of the overlay
	 * panels if content is not active
	 * @param visible the currently visible content. Only these overlays will be loaded
	 * @param landscape whether the panel should be rendered in landscape orientation
	 */
	private void updateOverlays(Rect visible, boolean landscape) {
		Assertions.assertNotNull(stackData);
		// Outside ContentVisible and ContentActive, overlays and diagnostics are emptied and
		// hidden.
		if (!isContentActive()) {
			clearOverlays();
		}
		else {
			addOverlays(new ItemStateUpdater(this,  landscape, visible));
			this.overlaysCanvas.setVisibility(VISIBLE);
			this.diagnosticsCanvas.setVisibility(VISIBLE);

			Logger.debug(String.format("ContentStackView.UpdateOverlays - %s added %d overlays", (getTag() != null) ? getTag().toString() : "null", this.overlaysCanvas.getChildCount()));
		}
	}

	/**
	 * Whether the overlay panels should be filled as there's content to show
	 * @return true if the content is visible or active
	 */
	public boolean isContentActive() {
		boolean contentActive;
		switch (renderingMode) {
			case ContentVisible:
				contentActive = true;
				break;
			case ContentActive:
				contentActive = true;
				break;
			default:
				contentActive = false;
		}
		return contentActive;
	}

	/**
	 * Clears out the overlays contained on this {@link ContentStackView}
	 */
	private void clearOverlays() {
		if (overlaysCanvas.getChildCount() > 0) {
			Log.d("Ralsavia", String.format("ContentStackView.UpdateOverlays - %s removed %d overlays", getTag(), overlaysCanvas.getChildCount()));
		}
		this.overlaysCanvas.removeAllViews();
		this.diagnosticsCanvas.removeAllViews();
		this.overlaysCanvas.setVisibility(GONE);
		this.diagnosticsCanvas.setVisibility(GONE);
	}
	
	public void refreshIfNotSuspended() {
		// While suspended, scrolling does not render pages; resumeOverlays renders them again.
		if (!overlaysSuspended) {
			renderVisibleItems();
		}
	}
	
	public void setScrollPosition(int horizontalDiff) {
		int padding = computeOffset(ReaderApplication.getInstance().getDisplayMetrics2(), horizontalDiff);
		ContentState mode = modeForPosition(padding);
		setRenderingMode(mode, isLandscape());
	}

	private int computeOffset(DisplayMetrics dimensions, int horizontalDiff) {
		int widthPixels = dimensions.widthPixels;
		int frameWidth = getFrameWidth(isLandscape());
		// A frame narrower than the display is centred first. Example: display 1280 and frame 1024
		// give 128 minus horizontalDiff. Otherwise horizontalDiff is returned as is.
		int padding = (frameWidth<widthPixels)?(widthPixels-frameWidth)/2-horizontalDiff:horizontalDiff;
		return padding;
	}

	private ContentState modeForPosition(int position) {
        ContentState newRenderingMode;
        if (position > hiddenVisibility*zoomLevel) {
            newRenderingMode = ContentState.ContentVisible;
        }
        else {
            newRenderingMode = ContentState.ContentInvisible;
        }
		return newRenderingMode;
	}

	public void refreshVisibleItems() {
		renderVisibleItems();
		updateOverlays(getVisibleBounds(), isLandscape());
	}

	public void suspendOverlays() {
		overlaysSuspended = true;
		stopItems();
	}

	public void resumeOverlays() {
		overlaysSuspended = false;
		renderVisibleItems();
	}

	public void setZoom(float zoom) {
		zoomLevel = zoom;
		// The bounds are read after layout because frame sizes, and so the visible size, depend on
		// zoomLevel.
		layoutStack(getVisibleBounds(), isLandscape(), false);
		updateOverlays(getVisibleBounds(), isLandscape());
	}

	public ContentStackData getStackData() {
		return stackData;
	}

	public Rect getVisibleBounds() {
		DisplayMetrics dimensions = ReaderApplication.getInstance().getDisplayMetrics2();
		int width = computeVisibleWidth(dimensions);
		int height = computeVisibleHeight(dimensions);
		// Top comes from the vertical scroll and left from the horizontal one. The size is the
		// frame clamped to the display.
		int top = verticalScroll.getScrollY();
		int left = horizontalScroll.getScrollX();
		return new Rect(left, top, left+width, top+height);
	}

	private int computeVisibleWidth(DisplayMetrics dimensions) {
		return computeVisibleSize(dimensions, true);
	}

	private int computeVisibleHeight(DisplayMetrics dimensions) {
		return computeVisibleSize(dimensions, false);
	}

	private int computeVisibleSize(DisplayMetrics dimensions, boolean isWidth) {
		int dimPixels = isWidth?dimensions.widthPixels:dimensions.heightPixels;
		int frameDim = isWidth?getFrameWidth(isLandscape()):getFrameHeight(isLandscape());
		int maxDim = (frameDim<=dimPixels)?frameDim:dimPixels;
		return maxDim;
	}
	
	public float getZoomLevel() {
		return zoomLevel;
	}

	public int getStackHeight() {
		return stackHeight;		
	}

	public int getStackWidth() {
		return stackWidth;
	}

	public int getFrameHeight(boolean isLandscape) {
		return computeFrameSize(isLandscape, false);
	}

	public int getFrameWidth(boolean isLandscape) {
		return computeFrameSize(isLandscape, true);
	}


	private int computeFrameSize(boolean isLandscape, boolean isWidth) {
		// The first child stands in for every page, so all pages are taken to share one size.
		PageView testItem = (PageView) assetsCanvas.getChildAt(0);
		int contentLength = 0;
		if (testItem != null) {
			contentLength = isWidth ? testItem.getScaledWidth() : testItem.getScaledHeight();
		}
		else if (stackData != null) {
			// Example: narrow 768, wide 1024 and scale 1.25 give a portrait width of 960. Zoom 2
			// makes it 1920. With no child and no stackData the result is 0.
			int candidate = isLandscape ? (isWidth ? stackData.getWideDimension() : stackData.getNarrowDimension()) : (isWidth ? stackData.getNarrowDimension() : stackData.getWideDimension());
			contentLength = (int) (candidate * scale);
		}
		return (int) (contentLength*zoomLevel);
	}

	/**
	 * Computes the page for the offset, rounding to the nearest page.
	 * @param offset the offset from the top of the stack
	 * @return the page at that offset
	 */
	public int pageAtOffset(int offset) {
		int answer = 0;
		if (stackData != null && stackData.getAssets() != null) {
			int frameHeight = getFrameHeight(isLandscape());
			if (frameHeight > 0) {
				// Example: frameHeight 1000 and offset 2600 give page 2 with remainder 600, so the
				// result is 3. Exactly half rounds down. A negative offset rounds toward zero.
				int remainder = offset % frameHeight;
				answer = offset / frameHeight;
				if (remainder > (frameHeight/2)) answer += 1;
			}
		}
		return answer;
	}

	/**
	 * Computes the position of the scroll given the page number and a decimal
	 * representing how far along the view to set the scroll bar.
	 * Based on the content length and the computed page length
	 * @param pageNo the page to which to set the offset
	 * @param percentage the percentage along the page
	 * @return the offset of the scroll value for the container scrollview
	 */
	public int offsetForPage(int pageNo, float percentage) {
		int answer = 0;
		// With no children, maxPage is -1, so every page from 0 up returns scrollRange.
		int maxPage = assetsCanvas.getChildCount() - 1;
		if (pageNo < 0) { // below 0
			answer = 0;
		}
		else if (pageNo > maxPage) { // above max
			answer = scrollRange(false);
		}
		else {
			 // lies somewhere on the continuum
			if (stackData != null && stackData.getAssets() != null) {
				int frameHeight = getFrameHeight(isLandscape());
				// Example: frameHeight 1000, page 2 and 0.25 give 2250.
				answer = frameHeight * pageNo + (int) (frameHeight * percentage);
			}
		}
		return answer;
	}

	/**
	 * Compute the maximum scrollable range of the stack
	 * @param landscape true for the horizontal range, false for the vertical range
	 * @return the scrollable range allowed
	 */
	public int scrollRange(boolean landscape) {
		DisplayMetrics dimensions = ReaderApplication.getInstance().getDisplayMetrics2();
		int visibleDim = landscape?computeVisibleWidth(dimensions):computeVisibleHeight(dimensions);
		// The argument picks the axis, not the orientation. The result is negative when the stack
		// is smaller than the visible area.
		return (landscape?stackWidth:stackHeight) - visibleDim;
	}

	/**
	 * Gets the bounds of an overlay
	 * @param overlayData the overlay who's bounds we're looking for
	 * @return the {@link Rect}, empty if the overlay is null
	 */
	@Override
	public Rect getBounds(OverlayData overlayData) {
		Rect l = new Rect();
		if(overlayData != null){
			// RectSyncer fills l; it stays empty if no overlay matches.
			OverlayDataListener updater = new RectSyncer(this, overlayData, l);
			addOverlays(updater);
		}
		return l;
	}

	public ContentState getmRenderingMode() {
		return renderingMode;
	}

}
