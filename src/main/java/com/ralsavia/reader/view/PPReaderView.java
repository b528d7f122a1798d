/*
 * Lays out every page of an issue side by side in one horizontal strip, pans and zooms that strip
 * through a shared offset and zoom factor, and hosts the drawing-tool drawer and optional HTML
 * annotation overlays. setIssue must come first: it builds one PageView child per page, and each
 * later layout derives page rectangles from mOffset, zoom and the page size computed in onLayout.
 * Touch input goes to the current gesture detector and, if that does not consume it, to the
 * current TouchListener; tool selection swaps these pairs. The listeners drive panning and zoom
 * back through setOffset and the zoom methods, which clamp, optionally animate with two Scrollers,
 * and request a new layout. Each layout snaps to a pending page, positions pages and annotation
 * containers, refreshes or pre-renders nearby pages, and reports page changes to the activity.
 */
package com.ralsavia.reader.view;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.ralsavia.reader.AppSettings;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.activity.PPPdfReaderActivity;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.errors.KeyNotFoundException;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.cache.Annotation;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.cache.IssuePage;
import com.ralsavia.reader.stroke.persistence.FileStrokePersistenceHelper;
import com.ralsavia.reader.stroke.persistence.StrokePersistence;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.cache.ResultCallback;
import com.ralsavia.reader.util.pdfcache.PdfPageCache;
import com.ralsavia.reader.view.palette.ColorCircleView;
import com.ralsavia.reader.view.palette.ColorPaletteView;
import com.ralsavia.reader.view.touch.DoubleFingerTouchListener;
import com.ralsavia.reader.view.touch.MoveTouchListener;
import com.ralsavia.reader.view.touch.NoToolTouchListener;
import com.ralsavia.reader.view.touch.PageClickListener;
import com.ralsavia.reader.view.touch.PinchGestureListener;
import com.ralsavia.reader.view.touch.ReaderGestureListener;
import com.ralsavia.reader.view.touch.StrokeTouchListener;
import com.ralsavia.reader.view.touch.TouchListener;
import com.ralsavia.reader.view.touch.ToolClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;

public class PPReaderView extends ViewGroup {
	/**
	 * Passed as the default to PPUtilities.getColorStringWithDefault in
	 * setBackgroundColorFromConfigurationString.
	 */
	private final String defaultBackgroundColor = "#FF000000";
	private Issue mIssue = null;
	final PPPdfReaderActivity activity;
	private final Map<String, Integer> toolIcons = new ToolMap(this);
	private final Map<String, ImageView> toolViews = new HashMap<String, ImageView>();
	/**
	 * Name of the last non-move tool picked in selectTool, read back through getCurrentStrokeTool.
	 */
	private String currentStrokeTool = "draw";
	private int currentStrokeColor = Color.BLACK;
	private final Map<Integer, ColorCircleView> colorViews = new HashMap<Integer, ColorCircleView>();
	private LinearLayout toolsContainer;
	/**
	 * Drawer height in pixels and the upper bound of drawerOffset; moveDrawer keeps drawerOffset
	 * within 0..100, where 0 is hidden and 100 fully open.
	 */
	private final int DRAWER_MAX_OFFSET = 100;
	private int drawerOffset = 0;
	private TouchListener savedTouchListener;
	/**
	 * Set in the constructor to the configured screenDpi divided by 100; onLayout doubles it to
	 * get mMaxZoom.
	 */
	private float screenScale = 0.0f;
	private int pageHeight;
	private int pageWidth;
	/**
	 * Last page number reported to the activity; starting at -1 makes the first layout always
	 * report.
	 */
	private int currentPage = -1; 
	/**
	 * One ComponentPair per annotation container, in creation order; updateAnnotationsForPage
	 * scans it to find the container that belongs to an annotation.
	 */
	private final ArrayList<ComponentPair> annotationTags = new ArrayList<ComponentPair>();
	private BroadcastReceiver connectionReceiver = new ConnectionReceiver(this);
	
	public int getPageHeight() {
		return pageHeight;
	}

	public int getPageWidth() {
		return pageWidth;
	}

	/**
	 * Page height at maximum zoom, e.g. a pageHeight of 686 with mMaxZoom 4 gives 2744.
	 */
	public int getMaxPageHeight() {
		return (int) (pageHeight * mMaxZoom);
	}

	public int getPageInset() {
		return mPageInset;
	}

	/**
	 * An empty result is skipped, and a string Color.parseColor rejects is only logged, so in both
	 * cases the current background stays.
	 */
	private void setBackgroundColorFromConfigurationString(String confColor) {
		String hex = PPUtilities.getColorStringWithDefault(confColor, defaultBackgroundColor);
		if (TextUtils.isEmpty(hex) == false) {
			try {
				setBackgroundColor(Color.parseColor(hex));
				Log.d("ReaderLog", "PPWebActivity.onCreate - backgroundcolor: " + hex);
			} catch (IllegalArgumentException e) {
				Log.d("ReaderLog", e.getMessage());
			}
		}
	}
	
	// Posts a delayed invalidate unless one is already pending
	public void scheduleInvalidate() {
		// invalidateScheduledAt doubles as a pending flag: while it is non-zero, further calls do
		// nothing, and within this class only cancelInvalidate resets it. Removing callbacks
		// before posting keeps at most one copy of the runnable queued, to run 100 ms later.
		synchronized (this) {
			if (invalidateScheduledAt == 0) {
				invalidateScheduledAt = System.currentTimeMillis();
				mHandler.removeCallbacks(mInvalidateRunnable);
				mHandler.postDelayed(mInvalidateRunnable, 100);
			}
		}
	}
	
	public void cancelInvalidate() {
		synchronized (this) {
			// Clearing the flag lets the next scheduleInvalidate post again.
			invalidateScheduledAt = 0;
			mHandler.removeCallbacks(mInvalidateRunnable);
		}
	}
	
	// pre-cache nouse di pagine in base ai pdf cache disponibili:
		public void precacheNextPages(){
			
			// Requests rendering for a window of page children around the current page. The
			// half-width n starts at 4 in landscape or 2 in portrait and is raised to half of what
			// PdfPageCache reports as fitting for the first child's pixel area. Child indices run
			// from pageNumber - n to pageNumber + n - 1; e.g. page 5 in portrait with n = 2 covers
			// indices 3 to 6, which are pages 4 to 7. An index with no PageView throws, and that
			// exception is swallowed for that index alone.
			int pageNumber = getPageNumber();
			int nPagesPortrait = 2;
			
			int orientation = getResources().getConfiguration().orientation;
			if(orientation == Configuration.ORIENTATION_LANDSCAPE){
				int nPagesLandscape = 4;
				try{
					PageView pageView = getPageView(0);
					PdfPageCache pdfCache = PdfPageCache.getInstance();
					long size = pageView.getWidth() * pageView.getHeight();
					// If the cache reports 12 pages fitting, fittingPages is 6 and replaces the
					// landscape default of 4; a result of 4 or less keeps the default.
					int fittingPages = pdfCache.getPagesFitting(size) / 2;
					if(fittingPages > 4)
						nPagesLandscape = fittingPages;
					Log.i("ReaderLog", "PPReaderView.precacheNextPages - n landscape: " +fittingPages);
				}
				catch(Exception ex){}
				Log.i("ReaderLog", "PPReaderView.precacheNextPages - Number of pages, landscape: "+nPagesLandscape);
				for(int i=pageNumber-nPagesLandscape; i<pageNumber+nPagesLandscape; i++){
					try{
						PageView pageView = getPageView(i);
						pageView.requestPageRender();
					}
					catch(Exception ex){}
				}
			}
			else{
				try{
					PageView pageView = getPageView(0);
					PdfPageCache pdfCache = PdfPageCache.getInstance();
					long size = pageView.getWidth() * pageView.getHeight();
					int fittingPages = pdfCache.getPagesFitting(size) / 2;
					if(fittingPages > 2)
						nPagesPortrait = fittingPages;
					Log.i("ReaderLog", "PPReaderView.precacheNextPages - n portrait: " +fittingPages);
				}
				catch(Exception ex){}
				Log.i("ReaderLog", "PPReaderView.precacheNextPages - Number of pages, portrait: "+nPagesPortrait);
				for(int i=pageNumber-nPagesPortrait; i<pageNumber+nPagesPortrait; i++){
					try{
						PageView pageView = getPageView(i);
						pageView.requestPageRender();
					}
					catch(Exception ex){}
				}
			}
		}
		
		private void updateAnnotationLayers() {
			
			// Window bounds are zero-based page child indices; a single-page issue only refreshes
			// index 0 with a window of 0..0.
			int nPages = mIssue.getPageCount();
			int firstPage = 0;
			int lastPage = 0;
			if (nPages == 1 && getPageView(0) != null) {
				updateAnnotationsForPage(0, 0, 0);
			} else {
				// currentPage is 1-based, so subtract one. E.g. currentPage 6 gives index 5 and
				// the window 3..7, clamped to 0 and nPages - 1 near either end.
				int currentIndex = currentPage - 1;
				firstPage = currentIndex - 2 >= 0 ? currentIndex - 2 : 0;
				lastPage = currentIndex + 2 <= nPages - 1 ? currentIndex + 2 : nPages - 1;
				// Every page is visited, not only the window, so pages that left the window get
				// their containers cleared.
				for (int pageIndex = 0; pageIndex < nPages; pageIndex++) {
					updateAnnotationsForPage(firstPage, pageIndex, lastPage);
				}
			}
		}

		/**
		 * For each annotation of the page, finds the container tagged with the matching
		 * ComponentPair. Inside the window it loads the annotation's URL by media type ("layer" or
		 * "live", any case); outside it empties the container to drop its web view.
		 */
		private void updateAnnotationsForPage(int firstPage, int pageIndex, int lastPage) {
			PageView pageView = getPageView(pageIndex);
			
			for (Annotation annotation : pageView.getLayerAnnotationsAnnotations()) {
				for (ComponentPair entry : annotationTags) {
					if (entry.getState().equals(annotation)) {
						LinearLayout annotationWebView = (LinearLayout) findViewWithTag(entry);
						if (annotationWebView != null) {
							if (pageIndex >= firstPage && pageIndex <= lastPage) {
								String url = annotation.getUrl();
								if (!TextUtils.isEmpty(url)) {
									if (annotation.getMediaType().equalsIgnoreCase("layer")) {
										loadLayerAnnotation(url, annotationWebView);
									} else {
										 if (annotation.getMediaType().equalsIgnoreCase("live")) {
											 loadLiveAnnotation(url, annotationWebView);
										 }
									}
								}
							} else {
								clearAnnotationView(annotationWebView);
							}
						}
					}
				}
			}
		}

		/**
		 * Removes child 0, the web view, so the next loadLayerAnnotation finds the container empty
		 * and builds a fresh one.
		 */
		private void clearAnnotationView(LinearLayout annotationWebView) {
			if (annotationWebView.getChildAt(0) != null) {
				annotationWebView.removeViewAt(0);
			}
		}
	
	public void refreshAdjacentPages(boolean fresh) {
		if (isZoomed()) {
			// getPageNumber is 1-based and child indices are 0-based, so the current page sits at
			// index getPageNumber() - 1.
			PageView pageView = getPageView(getPageNumber()-1);
			if (pageView != null)
				pageView.getZoomedImage(fresh);

			// If there are pageviews on the left...
			if (getPageNumber()>1) {
				pageView = getPageView(getPageNumber()-2);
				if (pageView != null)
					pageView.getZoomedImage(fresh);
			}

			// ...or on the right
			if (getPageNumber()<getChildCount()) {
				// Index getPageNumber() is the page to the right, guarded so the index stays below
				// the child count.
				pageView =  getPageView(getPageNumber());
				if (pageView != null)
					pageView.getZoomedImage(fresh);
			}
		}
	}

	/**
	 * Takes a zero-based child index. Children 0..pageCount-1 are the pages in order, with
	 * annotation containers after them, so any other index or a non-page child gives null.
	 */
	private PageView getPageView(int pageNumber) {
		PageView pageView = null;
		View view = getChildAt(pageNumber);
		if (view instanceof PageView) {
			pageView = (PageView) view;
		}
		return pageView;
	}

	public void setIssue(Issue issue, int firstPage) {
		Log.d("ReaderLog", "PPReaderView.setIssue - " + issue + ", pageNumber: " + firstPage);
		// Resets pan and zoom so the new issue starts unzoomed with page 1 at the origin before
		// the snap.
		mIssue = issue;
		mOffset = new PointF(0,0);
		zoom = 1;
		createPageViews();
		ViewTreeObserver observer = this.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new LayoutListener(this));
		// The snap waits for onLayout because getOffsetForPage needs pageWidth, which only layout
		// computes.
		setSnapToPageOnLayout(firstPage);
		requestLayout();
		// Records analytics for the starting page; see preloadAdjacentPages.
		preloadAdjacentPages(firstPage);
	}
	
	/**
	 * Must run after createPageViews, since it reads the page children at indices 0..nPages-1.
	 * Each annotation with a non-empty URL gets an empty LinearLayout container whose tag links it
	 * back to its page and annotation.
	 */
	final void createAnnotationViews() {
		int nPages = mIssue.getPageCount();
		for (int pageIndex = 0; pageIndex < nPages; pageIndex++) {
			PageView pageView = getPageView(pageIndex);
			for (Annotation annotation : pageView.getLayerAnnotationsAnnotations()) {
				String url = annotation.getUrl();
				if (!TextUtils.isEmpty(url)) {
					// Starts fetching the URL into PageCache with no callback, so the later load
					// in loadLayerAnnotation can find it already cached.
					PageCache.getInstance().getCachedUrlAsync(url, (ResultCallback) null);
					LinearLayout annotationWebView = new LinearLayout(this.getContext());
					ComponentPair tag = new ComponentPair(this, pageView, annotation);
					annotationWebView.setTag(tag);
					annotationTags.add(tag);
					// Containers are appended after the pages, so page children keep indices
					// 0..pageCount-1.
					addView(annotationWebView);
				}
			}
		}
	}
	
	/**
	 * Creates a hidden PPWebView inside the container once and reuses it on later calls. The URL
	 * is loaded only while ReaderApplication reports it is downloading and the view is still GONE.
	 */
	private void loadLiveAnnotation(String url, LinearLayout annotationWebView) {
		PPWebView webView = (PPWebView) annotationWebView.getChildAt(0);
		if (webView == null) {
			webView = new PPWebView(this.getContext());
			WebSettings settings = webView.getSettings();
			settings.setLoadWithOverviewMode(true);
			webView.setVisibility(View.GONE);
			annotationWebView.addView(webView);
			webView.setWebViewClient(new LiveWebViewClient(this));
		}
		if (ReaderApplication.getInstance().isDownloading() && webView.getVisibility() == View.GONE) {
			webView.loadUrl(url);
		} 
	}
	
	/**
	 * Does nothing if the container already holds a web view. Otherwise a query takes priority as
	 * the anchor: "page.html?intro" gives the anchor "intro", while "page.html#intro" has no query
	 * and falls back to the fragment. The matching part is stripped before the cache lookup, and
	 * ContentLoadCallback gets the anchor, the new web view and its container.
	 */
	private void loadLayerAnnotation(String url, LinearLayout annotationWebView) {
		if (annotationWebView.getChildAt(0) == null) {
			WebView webView = createAnnotationWebView();
			Uri uri = Uri.parse(url);
			String anchor = uri.getQuery();
			if(TextUtils.isEmpty(anchor)) {
				anchor = uri.getFragment();
				url = PPUtilities.stripFragment(url);
			} else {
				url = PPUtilities.stripQuery(url);
			}
			PageCache.getInstance().getCachedUrlAsync(url, new ContentLoadCallback(this, anchor, webView, annotationWebView));
		}
	}
	
	private WebView createAnnotationWebView() {
		PPWebView webView = new PPWebView(this.getContext());
		WebSettings settings = webView.getSettings();
		settings.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new SettingsWebViewClient(this));
		return webView;
	}

	/**
	 * Posted by scheduleInvalidate and removed by cancelInvalidate.
	 */
	private final Runnable mInvalidateRunnable = new AutoScrollTask(this);
	private final StrokePersistence strokePersistenceHelper;
	private final TouchListener moveTouchListener;
	private final TouchListener strokeTouchListener;
	private final TouchListener doubleFingerTouchListener;
	private final TouchListener noToolTouchListener;
	private final GestureDetectorCompat moveGestureDetector;
	private final GestureDetectorCompat strokeGestureDetector;
	private final GestureDetectorCompat doubleFingerGestureDetector;

	/**
	 * A Handler created this way binds to the looper of the thread constructing the view, so
	 * posted runnables run there.
	 */
	final Handler mHandler = new Handler();
	long invalidateScheduledAt = 0;
	/**
	 * -1 means no snap is pending; onLayout consumes and resets both snap fields.
	 */
	private int pageToSnapOnLayout = -1;
	private int pageToSnapOnLayoutChanged = -1;
	private int bottomBannerHeight;
	/**
	 * Overwritten on every onLayout as 2 * screenScale.
	 */
	private float mMaxZoom = 4;

	/**
	 * 1 means unzoomed; the zoom methods clamp it to the range 1..mMaxZoom.
	 */
	float zoom = 1;

	private final int mPageGap = 20;
	/**
	 * Margin around the pages, also inserted before each even page in getPageBounds.
	 */
	private final int mPageInset = ReaderApplication.dpToPx(5);

	/**
	 * Screen position of page 1's top-left corner; getPageBounds derives every page rectangle from
	 * it.
	 */
	PointF mOffset = new PointF(0, 0);
	/**
	 * Finger position and mOffset captured by setTouchStart at the start of a gesture, for the
	 * touch listeners to measure drags from.
	 */
	private final PointF touchStart = new PointF();
	private final PointF startOffset = new PointF();
	private TouchListener currentTouchListener;
	private GestureDetectorCompat currentGestureDetector;
	private boolean html5OverlayEnabled;

	/**
	 * The context must be a PPPdfReaderActivity because of the cast below, and the screenDpi
	 * setting must parse as a float.
	 */
	public PPReaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// E.g. a screenDpi of 200 gives a screenScale of 2.0 and, after layout, a maximum zoom of
		// 4.
		this.screenScale = Float.parseFloat(PPUtilities.getJsonString(AppSettings.getInstance().getFullState(), "screenDpi")) / 100.0f;
		
		activity = (PPPdfReaderActivity) context;
		strokePersistenceHelper = new FileStrokePersistenceHelper(activity);
		moveTouchListener = new MoveTouchListener(this);
		strokeTouchListener = new StrokeTouchListener(this);
		doubleFingerTouchListener = new DoubleFingerTouchListener(this);
		noToolTouchListener = new NoToolTouchListener(this);
		// Move mode uses ReaderGestureListener; stroke and two-finger modes each get their own
		// PinchGestureListener instance.
		moveGestureDetector = new GestureDetectorCompat(context, new ReaderGestureListener(this));
		strokeGestureDetector = new GestureDetectorCompat(context, new PinchGestureListener(this));
		doubleFingerGestureDetector = new GestureDetectorCompat(context, new PinchGestureListener(this));
		// The view starts in move mode until selectTool or setDrawer changes it.
		currentTouchListener = moveTouchListener;
		currentGestureDetector = moveGestureDetector;
		PPConfiguration configuration = PPConfiguration.getInstance();
		this.html5OverlayEnabled = configuration.getBooleanWithDefault("enable-html5-overlay", "false");
		// A missing ui-background-color key or an invalid value is printed and the default
		// background is kept.
		try {
			int confColor = configuration.getColor("ui-background-color");
			setBackgroundColor(PPConfiguration.getInstance().getColor("ui-background-color"));
			Log.d("ReaderLog", "PPWebActivity.onCreate - backgroundcolor: " + confColor);
		} catch (KeyNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		// Both scrollers hold positions and zoom multiplied by 100 as ints, so fractional values
		// survive the int-based Scroller API.
		zoomScroller = new Scroller(context, new AccelerateDecelerateInterpolator());
		offsetScroller = new Scroller(context, new AccelerateDecelerateInterpolator());
	}
	
	public void refreshActivityUi() {
		activity.resumeLoading();
	}

	public void setBottomBannerHeight(int height) {
		// The height arrives in dp and is stored in pixels for onLayout and clampOffset.
		bottomBannerHeight = ReaderApplication.dpToPx(height);
	}

	public boolean isSinglePageLayout() {
		// The aspect ratio here is height over width (onLayout sets pageHeight = pw *
		// aspectRatio), so a value below 1 means wide pages. Wide pages or a non-landscape device
		// give one page per screen.
		return mIssue.getAspectRatio() < 1.0 || getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
	}

	public void setSnapToPageOnLayout(int page) {
		pageToSnapOnLayout = page;
	}
	
	public void setSnapToPageOnLayoutChanged(int page) {
		pageToSnapOnLayoutChanged = page;
	}
	
	/**
	 * removeAllViews also drops any annotation containers. Pages come from getPageAt with 1-based
	 * numbers, and their strokes are loaded under the same number, so child index i - 1 holds page
	 * i.
	 */
	private void createPageViews() {
		Assert.assertNotNull(mIssue);
		Assert.assertTrue(mIssue.isComplete());
		removeAllViews();
		final int pageCount = mIssue.getPageCount();
		for (int i = 1; i <= pageCount; i++) {
			IssuePage page = mIssue.getPageAt(i);
			Assert.assertNotNull(page);
			PageView pv = new PageView(getContext(), null);
			pv.setPage(page);
			strokePersistenceHelper.loadStrokes(i, pv);
			addView(pv);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// Layout before setIssue has nothing to place.
		if (mIssue == null) {
			return;
		}
		// Calculate the basic page size from the available space, respecting the aspect ratio
		float aspectRatio = mIssue.getAspectRatio();
		// E.g. a 1000x800 view with an inset of 10 and no banner gives 980x780. With aspect 1.4 in
		// a landscape two-page layout, pw = min(490, 557) = 490, so pages are 490x686.
		int width = r - l - mPageInset * 2;
		int height = b - t - mPageInset - Math.max(mPageInset, bottomBannerHeight);
		// width / 2 is integer division; the height bound converts the available height back into
		// a page width.
		float pw = Math.min(isSinglePageLayout() ? (float) width : width / 2, Math.round(height / aspectRatio));
		pageWidth = Math.round(pw);
		pageHeight = Math.round(pw * aspectRatio);
		mMaxZoom = 2 * screenScale;
		// Snap to the page requested by setIssue, applied once.
		if (pageToSnapOnLayout != -1) {
			mOffset = getOffsetForPage(pageToSnapOnLayout);
			pageToSnapOnLayout = -1;
		}
		// The second snap only applies when the bounds actually changed, such as after rotation,
		// and is then cleared.
		if (changed && pageToSnapOnLayoutChanged != -1) {
			mOffset = getOffsetForPage(pageToSnapOnLayoutChanged);
			pageToSnapOnLayoutChanged = -1;
		}
		// Layout child views
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			if (view instanceof PageView) {
				PageView ppv = (PageView) view;
				RectF viewBounds = getPageBounds(i + 1);
				ppv.layout((int) viewBounds.left, (int) viewBounds.top, (int) viewBounds.right, (int) viewBounds.bottom);
			} else if (view instanceof LinearLayout) {
				LinearLayout pwv = (LinearLayout) view;
				ComponentPair tag = (ComponentPair) pwv.getTag();
				PageView pageView = tag.getPage();
				Annotation annotation = tag.getState();
				Rect bounds = pageView.getAnnotationBounds(annotation);
				// getIndex is 1-based like getPageBounds. Annotation bounds come relative to their
				// page, so the page's left and top are added to place the container in this view.
				RectF viewBounds = getPageBounds(pageView.getPage().getIndex());
				int left = bounds.left + (int) viewBounds.left;
				int top = bounds.top + (int) viewBounds.top;
				int bottom = bounds.bottom + (int) viewBounds.top;
				int right = bounds.right + (int) viewBounds.left;
				pwv.layout(left, top, right, bottom);
				// The container's web view is stretched to fill the container.
				WebView webView = (WebView) pwv.getChildAt(0);
				if (webView != null) {
					int wvWidth = right - left;
					int wvHeight = bottom - top;
					webView.layout(0, 0, wvWidth, wvHeight);
				}
			}
		}
		// After a size change, zoomed pages refetch their zoomed images; unzoomed layouts
		// pre-render nearby pages instead.
		if (changed && isZoomed()) {
			refreshAdjacentPages(false);
		}
		if (changed && !isZoomed()) {
			precacheNextPages();
		}
		if (html5OverlayEnabled) {
			updateAnnotationLayers();
		}
		
		// Runs after every layout so the activity hears about page changes caused by panning as
		// well as by goToPage.
		notifyPageChanged();
	}

	private void notifyPageChanged() {
		// Only a change from the last reported page reaches the activity.
		int newPage = getPageNumber();
		if(newPage != currentPage) {
			currentPage = newPage;
			((PPPdfReaderActivity) getContext()).updatePage(currentPage);
		}
	}

	public float getZoom() {
		return zoom;
	}

	public boolean isZoomed() {
		return zoom > 1;
	}

	/**
	 * Zooms around the centre of the view.
	 */
	public float zoomToScale(float newZoom, boolean animate, int duration) {
		return zoomToPoint(newZoom, new PointF(getWidth() / 2, getHeight() / 2), animate, duration);
	}

	public float zoomToPoint(float newZoom, PointF pt, boolean animate, int duration) {
		return zoomToPointAnimated(newZoom, pt, animate, false, duration, new EmptyCallback(this));
	}

	/**
	 * Clamps the target, then either animates through the scrollers and FlingAnimator or applies
	 * it at once, keeping the content point under pt fixed. Returns the resulting zoom, which is
	 * still the old one when the animation has only been started.
	 */
	private float zoomToPointAnimated(float newZoom, final PointF pt, final boolean animate, final boolean center, final int total, ActionCallback actionOnAnimationEnd) {
		
		Assert.assertFalse(newZoom == Float.NaN);
		// E.g. with mMaxZoom 4, a request of 6 becomes 4 and 0.5 becomes 1.
		float z = Math.min(mMaxZoom, Math.max(1, newZoom));
		if (zoom == z)
			return zoom;

		// Animated changes smaller than 0.2 are skipped: zoom stays unchanged and only the
		// callback runs.
		if (animate && Math.abs(zoom - z) < 0.2f) {
			actionOnAnimationEnd.onAction();
			return zoom;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			onZoomChanged(newZoom);
		}
		if (animate) {
			zoomScroller.forceFinished(true);
			offsetScroller.forceFinished(true);
			// E.g. zoom 1.5 is stored as 150. The offset scroller carries pt toward the view
			// centre, 10 dp lower vertically, while the overlay is disabled during the motion.
			int sx = (int) (zoom * 100);
			int sx2 = (int) (pt.x * 100);
			int sy2 = (int) (pt.y * 100);
			int ex = (int) (getWidth() / 2f * 100 - sx2);
			int ey = (int) ((getHeight() / 2f + ReaderApplication.dpToPx(10)) * 100) - sy2;
			zoomScroller.startScroll(sx, 0, (int) (z * 100 - sx), 0, total);
			activity.setOverlayEnabled(false);
			offsetScroller.startScroll(sx2, sy2, ex, ey, total);
			post(new FlingAnimator(this, pt, center));
		} else {
			// Calculate bitmap zoom centred on the point
			// bmscreen = bm1 * zoom + offset = bm2 * z + mOffset
			// bm1 = (bmscreen - offset) / zoom
			// bm2 = (bmscreen - zoom * ((bmscreen - offset)/zoom))/z
			float oX = (pt.x - mOffset.x) / zoom;
			// E.g. pt.x 500, mOffset.x 100 and zoom 1 give oX = 400; at z = 2 the new offset is
			// 500 - 800 = -300, which keeps that content point at x = 500 before clamping.
			float oY = (pt.y - mOffset.y) / zoom;
			float oX2 = pt.x - oX * z;
			float oY2 = pt.y - oY * z;
			zoom = z;
			PointF offset = new PointF(oX2, oY2);
			PointF oldOffset = new PointF(mOffset.x, mOffset.y);
			setOffsetClamped(offset, false);
			// setOffset requests layout only when the offset changes, but zoom has changed here,
			// so layout is forced so pages resize.
			if (oldOffset.equals(mOffset)) {
				requestLayout();
			}
		}
		return zoom;
	}

	public void zoomAt(float zoom, PointF pt) {
		zoomToPoint(zoom, pt, false, 0);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void onZoomChanged(float newZoom) {
	}

	/**
	 * Fits the rect's width into the view width minus the insets. E.g. a 1000-wide view with an
	 * inset of 10 and a 245-wide rect gives xZoom 4, so at zoom 1 the target is 4, which the zoom
	 * methods then clamp to mMaxZoom.
	 */
	public float zoomToRect(RectF rect, boolean animate, boolean center) {
		float xZoom = (getWidth() - mPageInset * 2f) / rect.width();
		float newZoom = getZoom() * xZoom;
		// Centre rect
		float cX = rect.centerX();
		// If the rect is taller than the screen, align with top of screen, not centre
		float cY = center ? rect.top + getHeight() * zoom / (2 * newZoom) : getHeight() / 2f;
		PointF point = new PointF(cX, cY);
		if (animate) {
			// The returned value is the zoom after zoomToPointAnimated, which may differ from the
			// computed target.
			newZoom = zoomToPointAnimated(newZoom, point, true, true, 500, new DeferredScrollCallback(this, rect, center));
		} else {
			zoomAt(newZoom, point);
			scrollToRect(rect, false, center);
		}
		return newZoom;
	}

	/**
	 * Centres the rect horizontally and puts its top 10 dp below the view top; e.g. a 1000-wide
	 * view and a rect centred at x 600 move the offset by -100.
	 */
	final void scrollToRect(RectF rect, boolean animate, boolean center) {
		// Centre horizontally, align with the top of the rect
		float dX = getWidth() / 2f - rect.centerX();
		float dY = -rect.top + ReaderApplication.dpToPx(10);
		PointF offset = new PointF(dX + mOffset.x, dY + mOffset.y);
		setOffset(offset, false, animate, 500);
	}

	/**
	 * Clamps first, then either jumps, requesting layout only on a real change, or starts an
	 * animation in hundredths driven by ScrollAnimator. The returned mOffset is still the old
	 * offset when an animation was started.
	 */
	public PointF setOffset(PointF offset, boolean elastic, boolean animate, final int total) {
		PointF sanitisedOffset = clampOffset(offset, elastic);
		if (animate) {
			offsetScroller.forceFinished(true);
			int sX = (int) (mOffset.x * 100);
			int sY = (int) (mOffset.y * 100);
			int dX = (int) ((sanitisedOffset.x - mOffset.x) * 100);
			int dY = (int) ((sanitisedOffset.y - mOffset.y) * 100);
			if (dX != 0 || dY != 0) {
				Log.v("ReaderLog", "PPReaderView.setOffset - animated offset dx: " + dX + ", dy: " + dY);
				offsetScroller.startScroll(sX, sY, dX, dY, total);
				activity.setOverlayEnabled(false);
				post(new ScrollAnimator(this, elastic));
			}
		} else if (!mOffset.equals(sanitisedOffset.x, sanitisedOffset.y)) {
			Log.d("ReaderLog", "PPReaderView.setOffset - apply new offset: mOffset: " + mOffset + " offset: " + sanitisedOffset + " proposedOffset: " + offset);
			mOffset = sanitisedOffset;
			requestLayout();
		}
		return mOffset;
	}

	public void setOffsetClamped(PointF offset, boolean elastic) {
		setOffset(offset, elastic, false, 0);
	}

	/**
	 * Vertically, content shorter than the view is centred above the bottom banner; taller content
	 * may move between an inset from the top and an inset from the bottom. Horizontally, a
	 * narrower strip is centred, and otherwise the bounds let the first page reach the centre at
	 * maxDX and the last page at minDX. E.g. a 1000 view, pageWidth 490 and a 3000-wide strip give
	 * maxDX 255 and minDX -2255.
	 */
	private PointF clampOffset(PointF offset, boolean elastic) {
		RectF pageBounds = getPagesBoundsInView();
		if (pageBounds != null) {
			float height = pageBounds.height();
			float width = pageBounds.width();
			float viewWidth = getWidth();
			float viewHeight = getHeight();
			float maxY;
			float minY;
			if (height < viewHeight) {
				minY = maxY = (viewHeight - height - bottomBannerHeight) / 2;
			} else {
				minY = viewHeight - height - mPageInset;
				maxY = mPageInset;
			}
			float maxDX;
			float minDX;
			if (width < viewWidth) {
				maxDX = minDX = (viewWidth - width) / 2;
			} else {
				maxDX = (viewWidth - pageWidth) / 2;
				minDX = pageWidth + maxDX - width;
			}
			float maxX2 = Math.min(maxDX, Math.max(minDX, offset.x));
			float maxY2 = Math.min(maxY, Math.max(minY, offset.y));
			// Elastic mode lets a quarter of the overshoot through, so dragging 40 px past a limit
			// of 0 yields 10. Vertical overshoot is allowed only while zoomed.
			if (elastic) {
				float x = offset.x;
				float dx = (x - maxX2) / 4;
				
				maxX2 += dx;
				if (isZoomed()) {
					float y = offset.y;
					float dy = (y - maxY2) / 4;
					maxY2 = maxY2 + dy;
				}
			}
			offset = new PointF(maxX2, maxY2);
		}
		return offset;
	}

	/**
	 * Probes a point at 45% of the width and half the height and returns the first page containing
	 * it; the probe sits left of centre, so in a spread the left page wins. Returns 1 if no page
	 * contains it or no issue is set.
	 */
	public int getPageNumber() {
		int pageNumber = 1;
		if (mIssue != null) {
			// Find page at centre of screen
			int x = (int) (getWidth() * 0.45f);
			int y = (int) (getHeight() * 0.5f);
			int count = mIssue.getPageCount();
			for (int i = 1; i <= count; i++) {
				RectF pageBounds = getPageBounds(i);
				if (pageBounds.contains(x, y)) {
					pageNumber = i;
					break;
				}
			}
		}
		return pageNumber;
	}
	
	/**
	 * Out-of-range pages are clamped to 1..pageCount and only the x offset changes. In a spread,
	 * pages other than the first and last use the even page, the left of the pair, whose right
	 * edge is placed at the view centre; e.g. page 5 uses page 4. Otherwise the page itself is
	 * centred.
	 */
	private PointF getOffsetForPage(int page) {
		page = Math.max(1, Math.min(mIssue.getPageCount(), page));
		float x = mOffset.x;
		if (isTwoPageSpread() && page > 1 && page < mIssue.getPageCount()) {
			// When two-page spreading, centre the spread on the correct page
			RectF bounds = getPageBounds(page - page % 2);
			if (bounds != null) {
				x = getWidth() / 2 - bounds.right + mOffset.x;
			}
		} else {
			RectF bounds = getPageBounds(page);
			if (bounds != null) {
				x = (getWidth() - bounds.width()) / 2 - bounds.left + mOffset.x;
			}
		}
		return clampOffset(new PointF(x, mOffset.y), false);
	}
	
	/**
	 * While zoomed, a jump of more than one page resets to zoom 1 instantly and then snaps. A
	 * neighbouring page zooms out around a shifted point instead: with pageWidth 490, diff 1 gives
	 * dx = -490 and diff -1 gives 735.
	 */
	public void goToPage(int pageNumber, boolean animate) {
		Assert.assertNotNull(mIssue);
		activity.updatePage(pageNumber);
		if (getZoom() > 1) {
			int diff = pageNumber - getPageNumber();
			if (Math.abs(diff) > 1) {
				zoomToScale(1, false, 0);
				setOffsetClamped(getOffsetForPage(pageNumber), false);
			} else {
				int dx = diff > 0 ? -(diff * getPageWidth()) : -(diff * (getPageWidth() + getPageWidth() / 2));
				zoomToPoint(1, new PointF(dx, getHeight() / 2), animate, 200);
			}
		} else {
			setOffset(getOffsetForPage(pageNumber), false, animate, 200);
		}
		// These numbers are passed to invalidatePage as child indices, not page numbers.
		invalidatePage(pageNumber);
		invalidatePage(pageNumber -1);
		invalidatePage(pageNumber - 2);
		invalidatePage(pageNumber - 3);
		preloadAdjacentPages(pageNumber);
		
	}	
	
	public void invalidatePage(int pageNumber) {
		  // getChildAt returns null for an index outside the children, so the NullPointerException
		  // from invalidate is caught and logged.
		  try {
		    getChildAt(pageNumber).invalidate();
		  } catch(NullPointerException e) {
		    Log.e("ReaderLog", "Error, trying to invalidate page: " + pageNumber + "and the count is: " + getChildCount());
		  }
	}
	
	/**
	 * -1 means nothing has been recorded yet, so the first call always records.
	 */
	private int lastPreloadedPage = -1;
	
	/**
	 * Despite the name, it only records analytics through preloadPage, and repeat calls for the
	 * same page are ignored. In an unzoomed spread both pages of the pair are recorded.
	 */
	private void preloadAdjacentPages(int fromPage) {
		if (fromPage != lastPreloadedPage) {
			boolean twoPageSpread = isTwoPageSpread();
			boolean twoPages = twoPageSpread && !isZoomed() && fromPage > 1;
			AnalyticsManager analytics = AnalyticsManager.getInstance();
			if (twoPages) {
				// Integer division rounds down to the even left page; e.g. page 5 gives 4, so
				// pages 4 and 5 are recorded, and -1 gives 0.
				int lastFirstPage = lastPreloadedPage / 2 * 2;
				int fromFirstPage = fromPage / 2 * 2;
				preloadPage(fromFirstPage, fromPage, lastFirstPage, analytics);
				preloadPage(fromFirstPage + 1, fromPage, lastFirstPage + 1, analytics);
			} else {
				preloadPage(fromPage, fromPage, lastPreloadedPage, analytics);
			}
		}
	}

	/**
	 * Out-of-range targets are ignored and leave lastPreloadedPage unchanged, so the first page of
	 * a spread can still be recorded when the other is past the end.
	 */
	private void preloadPage(int target, int fromPage, int lastPreloadedPage, AnalyticsManager analytics) {
		if (target > 0 && target <= mIssue.getPageCount()) {
			analytics.trackPageIndex(mIssue, lastPreloadedPage);
			analytics.trackPageAction(mIssue, target, null);
			this.lastPreloadedPage = fromPage;
		}
	}
	public void refresh() {
		// Clearing the last page lets preloadAdjacentPages record the same page again.
		int savedPage = lastPreloadedPage; 
		lastPreloadedPage = -1;
		preloadAdjacentPages(savedPage);
	}
	
	public void scrollToCurrentPage(boolean animate) {
		goToPage(getPageNumber(), animate);
	}

	public boolean isTwoPageSpread() {

		// E.g. pages 490 wide fit in pairs in a 1000-wide view, since 980 < 1000.
		return pageWidth * 2 < getWidth();
	}

	public RectF getPageBounds(int pageNumber) {
		// Pages sit in a row with the inset added before each even page, which groups pages 2-3,
		// 4-5 and so on into spreads. E.g. with pageWidth 490, an inset of 10 and zoom 1, page 1
		// starts at offset.x, page 2 at +500, page 3 at +990 and page 4 at +1490.
		float x = pageWidth * zoom;
		float y = pageHeight * zoom;
		float left = mOffset.x + (pageNumber - 1) * x + mPageInset * zoom * (pageNumber / 2);
		float top = mOffset.y;
		return new RectF(left, top, left + x, top + y);
	}

	/**
	 * Union of all page rectangles, or null without an issue or pages.
	 */
	private RectF getPagesBoundsInView() {
		RectF bounds = null;
		if (mIssue != null) {
			int pageCount = mIssue.getPageCount();
			for (int i = 1; i <= pageCount; i++) {
				RectF pageBounds = getPageBounds(i);
				if(i == 1) {
					bounds = pageBounds;
				} else {
					bounds.union(pageBounds);
				}
			}
		}
		return bounds;
	}
	
	/**
	 * Time of the last invalidateVisiblePages pass, used to throttle it to one pass every 200 ms.
	 */
	private long lastPageRedrawTime = 0;
	
	/**
	 * Pinch and drag-lock state shared with the touch listeners through the accessors below, reset
	 * by setTouchStart.
	 */
	private float pinchStartSpan = 0;

	private float pinchStartZoom = 0.0f;
	private boolean pinchingStarted = false;
	private boolean dragLockedHorizontally = false;
	private boolean dragLockedVertically = false;
	
	final Scroller zoomScroller;
	final Scroller offsetScroller;

	/**
	 * Captures the finger and the current offset at the start of a gesture and clears any drag
	 * lock and pinch state from the previous one.
	 */
	public void setTouchStart(float x, float y) {
		touchStart.x = x;
		touchStart.y = y;
		startOffset.x = mOffset.x;
		startOffset.y = mOffset.y;
		dragLockedHorizontally = false;
		dragLockedVertically = false;
		pinchingStarted = false;
		pinchStartSpan = 0;
		pinchStartZoom = 0;
	}

	/**
	 * Invalidates child indices number-5 to number+5 at most every 200 ms, starting at 0 near the
	 * front and stopping at the child count; e.g. page 3 covers indices 0 to 8.
	 */
	public void invalidateVisiblePages() {
		long now = System.currentTimeMillis();
		if (now - lastPageRedrawTime > 200) {
			int number = getPageNumber();
			for (int i = number - 5; i <= number + 5; i++) {
				if(i>=getChildCount()) return;
				if(i<0) i=0;
				View v = getChildAt(i);
				if (v instanceof PageView) {
					PageView pv = (PageView) v;
					pv.invalidate();
				}
			}
			lastPageRedrawTime = now;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent me) {
		if (mIssue == null) {
			return false;
		}
		// The detector gets the event first; the listener only sees events the detector did not
		// consume. Every event is reported as handled so later events in the gesture keep
		// arriving.
		boolean isEventConsumed = currentGestureDetector.onTouchEvent(me);
		if (!isEventConsumed) {
			currentTouchListener.handleEvent(me);
		}
		updateInvalidateLoop();
		return true;
	}
	
	/**
	 * Called after each touch event so the delayed redraw keeps running while zoomed and stops
	 * once zoom is back to 1.
	 */
	public void updateInvalidateLoop() {
		// Keep redrawing while zoomed
		if (isZoomed()) {
			scheduleInvalidate();
		} else {
			cancelInvalidate();
		}
	}	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		Log.v("ReaderLog", "PPReaderView.onKeyDown - keyCode: " + keyCode);
		// Back while zoomed zooms out over 200 ms and is consumed; every other key stops the
		// redraw loop and goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && getZoom() > 1) {
			zoomToScale(1, true, 200);
		} else {
			cancelInvalidate();
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Walks the children in order, mapping the point into each child's coordinates and recursing
	 * into nested groups, and returns the first page whose in-view bounds contain it, or null.
	 */
	public PageView getPageAtPoint(ViewGroup parent, PointF point) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View view = parent.getChildAt(i);
			PointF childPoint = mapPointToChild(parent, view, point);
			if (view instanceof PageView) {
				PageView ppv = (PageView) view;
				if (ppv.getPageBoundsInView().contains((int) childPoint.x, (int) childPoint.y)) {
					return ppv;
				}
			} else if (view instanceof ViewGroup) {
				PageView ppv = getPageAtPoint((ViewGroup) view, childPoint);
				if (ppv != null) {
					return ppv;
				}
			}
		}
		return null;
	}
	
	public int getPageNumberAt(PointF point) {
		PageView pageView = getPageAtPoint(this, point);
		// Gives 0 when the point falls outside every page.
		return getPageNumberOf(pageView);
	}

	/**
	 * Gets the page number of the given PageView
	 */
	public int getPageNumberOf(PageView pageView) {
		int pageNumber = 0;

		if (pageView != null) {
			IssuePage page = pageView.getPage();
			if(page != null) {
				pageNumber = page.getIndex();
				Log.v("ReaderLog", "PPReaderView.getPageNumberAtPoint - page: " + pageNumber);
				return pageNumber;
			}
		}
		Log.v("ReaderLog", "PPReaderView.getPageNumberAtPoint - clicked outside a page");
		return pageNumber;
	}
	
	public Annotation getAnnotationAtPoint(PointF point) {
		PageView pageView = getPageAtPoint(this, point);
		return getAnnotationInPage(point, pageView);
	}

	/**
	 * The point is translated into the page's own coordinates before findAnnotationAt.
	 */
	public Annotation getAnnotationInPage(PointF point, PageView pageView) {
		if (pageView != null) {
			PointF pagePoint = mapPointToChild(this, pageView, point);
			Annotation annotation = pageView.findAnnotationAt(pagePoint);
			if (annotation != null) {
				return annotation;
			}
		}
		return null;
	}
	
	/**
	 * Maps a single point by offsetting a zero-size rect into the child's coordinates; the
	 * coordinates are truncated to ints first.
	 */
	public PointF mapPointToChild(ViewGroup parent, View child, PointF point) {
		int x = (int) point.x;
		int y = (int) point.y;
		Rect rect = new Rect(x, y, x, y);
		parent.offsetRectIntoDescendantCoords(child, rect);
		return new PointF(rect.left, rect.top);
	}

	/**
	 * Uses only pointers 0 and 1, so the event needs at least two; e.g. fingers 3 px apart in x
	 * and 4 in y give a span of 5.
	 */
	public float getPinchSpan(MotionEvent me) {
		// Ignore third touch, etc
		float deltaX = me.getX(1) - me.getX(0);
		float deltaY = me.getY(1) - me.getY(0);
		double sqr = deltaX * deltaX + deltaY * deltaY;
		return (float) Math.sqrt(sqr);
	}

	public PointF getPinchCenter(MotionEvent me) {
		float x = (me.getX(0) + me.getX(1)) / 2;
		float y = (me.getY(0) + me.getY(1)) / 2;
		return new PointF(x, y);
	}

	public void setDrawer(LinearLayout drawer) {
		// check for tools attrs
		PPConfiguration configurationInstance = PPConfiguration.getInstance();
		String toolsString = configurationInstance.getValue("drawing-tools");
		// With no tools configured, touches go to noToolTouchListener and the drawer is left
		// alone.
		if (toolsString == null || toolsString.equals("")) {
			currentTouchListener = noToolTouchListener;
		} else {
			String colorString = configurationInstance.getValue("drawing-colors");
			if (colorString == null) {
				colorString = "";
			}
			toolsContainer = drawer;
			setupDrawingTools(toolsString, colorString, toolsContainer);
			// get parent (RelativeLayout) of drawer, and make it visible 
			((RelativeLayout)toolsContainer.getParent()).setVisibility(VISIBLE);
			moveDrawer(DRAWER_MAX_OFFSET);
		}
	}

	private void setupDrawingTools(String toolsString, String colorString, LinearLayout toolsContainer) {
		// Both lists are separated by a comma and a space.
		String[] tools = toolsString.split(", ");
		String[] colors = colorString.split(", ");

		for (String tool : tools) {
			ImageView imageView = new ImageView(getContext());
			// Each tool name needs an icon entry in toolIcons, since the result is unboxed into
			// setImageResource.
			imageView.setImageResource(toolIcons.get(tool));
			imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			imageView.setOnClickListener(new ToolClickListener(this, tool));
			toolsContainer.addView(imageView);
			toolViews.put(tool, imageView);
		}
		// selectTool reads toolViews for "move", so the configured tool list needs to contain it.
		selectTool("move"); // this is fixed tool name id

		ColorPaletteView colorPalette = new ColorPaletteView(getContext());
		colorPalette.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		colorPalette.setPadding(10, 9, 0, 0);
		ColorCircleView ccv = new ColorCircleView(getContext(), "#000000"); // default color hex
		for (String color : colors) {
			ccv = new ColorCircleView(getContext(), color);
			ccv.setOnClickListener(new PageClickListener(this, ccv.getColor()));
			colorPalette.addView(ccv);
			colorViews.put(ccv.getColor(), ccv);
		}
		// ccv holds the last circle created, so the last colour listed becomes the selected stroke
		// colour.
		selectStrokeColor(ccv.getColor()); // default stroke color
		toolsContainer.addView(colorPalette);
	}

	public boolean isPinchingStarted() {
		return pinchingStarted;
	}

	public PointF getOffset() {
		return mOffset;
	}

	public PointF getTouchStart() {
		return touchStart;
	}

	public float getOnTouchPinchingStartSpan() {
		return pinchStartSpan;
	}

	public void setOnTouchPinchingStartSpan(float span) {
		pinchStartSpan = span;
	}
	
	public void setOnTouchPinchingStartZoom(float zoom) {
		pinchStartZoom = zoom;
	}
	
	public float getOnTouchPinchingStartZoom() {
		return pinchStartZoom;
	}
	
	public boolean isDragLockedHorizontally() {
		return dragLockedHorizontally;
	}

	public void setOnTouchDragLockedHorizontally(boolean locked) {
		dragLockedHorizontally = locked;
	}

	public void setOnTouchDragLockedVertically(boolean locked) {
		dragLockedVertically = locked;
	}
	
	public boolean isDragLockedVertically() {
		return dragLockedVertically;
	}

	public PointF getStartOffset() {
		return startOffset;
	}

	public void setOnTouchPinchingStarted(boolean pinchingStarted) {
		this.pinchingStarted = pinchingStarted;
	}
	
	/**
	 * Switches both the listener and the detector; restoreTouchListener later puts back only the
	 * listener.
	 */
	public void enableDoubleFingerTouch() {
		currentTouchListener = doubleFingerTouchListener;
		currentGestureDetector = doubleFingerGestureDetector;
	}
	
	public void saveTouchListener() {
		savedTouchListener = currentTouchListener;
	}
	
	public void restoreTouchListener() {
		currentTouchListener = savedTouchListener;
	}
	
	public LinearLayout getToolsContainer() {
		return toolsContainer;
	}

	public float getMaxZoom() {
		return mMaxZoom;
	}

	public void useMoveGestureDetector() {
		currentGestureDetector = moveGestureDetector;
	}

	public void dimToolIcons() {
		for (ImageView view : toolViews.values()) {
			// Alpha 128 of 255 renders unselected tools half transparent.
			view.setAlpha(128);
		}
	}
	/**
	 * The tag must be in toolViews. "move" (any case) returns to panning; any other tag is stored
	 * as the stroke tool and switches to stroke handling.
	 */
	public void selectTool(String toolTag) {
		dimToolIcons();
		ImageView curTool = toolViews.get(toolTag);
		curTool.setAlpha(255);
		if (toolTag.equalsIgnoreCase("move")) {
			currentTouchListener = moveTouchListener;
			currentGestureDetector = moveGestureDetector;
		} else {
			currentStrokeTool = toolTag;
			currentTouchListener = strokeTouchListener;
			currentGestureDetector = strokeGestureDetector;
		}
	}

	public String getCurrentStrokeTool() {
		return currentStrokeTool;
	}

	/**
	 * The colour must be one of the palette circles, since the lookup result is used directly.
	 */
	public void selectStrokeColor(int color) {
		clearColorSelection();
		ColorCircleView ccv = colorViews.get(color);
		ccv.setSelected(true);
		currentStrokeColor = color;
	}

	private void clearColorSelection() {
		for (ColorCircleView ccv : colorViews.values()) {
			ccv.setSelected(false);
		}
	}

	public int getCurrentStrokeColor() {
		return currentStrokeColor;
	}

	public void useStrokeGestureDetector() {
		currentGestureDetector = strokeGestureDetector;
	}

	/**
	 * True when the listener saved by saveTouchListener is the stroke listener.
	 */
	public boolean isStrokeToolSaved() {
		return savedTouchListener instanceof StrokeTouchListener;
	}
	
	public StrokePersistence getStrokePersistenceHelper() {
		return strokePersistenceHelper;
	}
	
	public TouchListener getDoubleFingerListener() {
		return doubleFingerTouchListener;
	}
	
	public void resetDoubleFingerListener() {
		((DoubleFingerTouchListener) doubleFingerTouchListener).reset();
	}
	
	/**
	 * Snaps a part-open drawer to fully open when past half (e.g. 60 becomes 100) or to closed
	 * otherwise; moveDrawer(0) then applies the new offset.
	 */
	public void toggleDrawer() {
		if (drawerOffset > DRAWER_MAX_OFFSET / 2) {
			drawerOffset = DRAWER_MAX_OFFSET;
		} else {
			drawerOffset = 0;
		}
		moveDrawer(0);
	}

	public void moveDrawer(int dy) {
		if (toolsContainer != null) {
			// Moves that would leave the 0..100 range are ignored entirely rather than clamped.
			if (drawerOffset + dy <= DRAWER_MAX_OFFSET && drawerOffset + dy >= 0) {
				WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
				Display display = wm.getDefaultDisplay();
				int screenHeight = display.getHeight();
				drawerOffset += dy;
				RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DRAWER_MAX_OFFSET);
				// The drawer's top margin is measured from the screen bottom; e.g. a 1280 px
				// screen with offset 100 gives a top margin of 1180.
				rlp.topMargin = screenHeight - drawerOffset;
				rlp.bottomMargin = rlp.topMargin + DRAWER_MAX_OFFSET;
				toolsContainer.setLayoutParams(rlp);
				invalidate();
			}
		}
	}
	
	public void hideDrawer() {
		drawerOffset = 0;
		moveDrawer(0);
	}

	public void trackZoomEvent() {
		Resources res = getResources();
		String actionId = res.getString(StringIds.analytics_zoom_reader_id);
		String tag = res.getString(StringIds.analytics_zoom_reader);
		// Fills the template with the current page and the issue ids, with dots and spaces
		// replaced by underscores; e.g. "my.pub 1" becomes "my_pub_1".
		tag = tag
			.replace("{pageNumber}", String.valueOf(getPageNumber()))
			.replace("{publicationId}", mIssue.getPublicationId().replace(".", "_").replace(" ", "_"))
			.replace("{issueId}", mIssue.getIssueId().replace(".", "_").replace(" ", "_"));
		
		AnalyticsManager.getInstance().trackEventByKey(actionId, tag);
	}

	public void trackArticleUrl(String articleUrl) {
		// The article view is recorded even when the event below cannot be built.
		AnalyticsManager.getInstance().trackArticleView(mIssue, "article", articleUrl, null);

		Resources res = getResources();
		String actionId = res.getString(StringIds.analytics_open_text_extraction_id);
		String tag = res.getString(StringIds.analytics_open_text_extraction);
		try {
			Uri fixedUri = Uri.parse(articleUrl);
			List<String> segments = fixedUri.getPathSegments();
			// Uses path segments 0 and 2 as section and article id, with ".xml" removed from the
			// latter; e.g. "/sport/x/123.xml" gives "sport" and "123". A path with fewer segments
			// throws and is only logged.
			tag = tag
				.replace("{section}", segments.get(0).replace(".", "_").replace(" ", "_"))
				.replace("{articleId}", segments.get(2).replace(".xml", "").replace(".", "_").replace(" ", "_"))
				.replace("{pageNumber}", String.valueOf(getPageNumber()))
				.replace("{publicationId}", mIssue.getPublicationId().replace(".", "_").replace(" ", "_"))
				.replace("{issueId}", mIssue.getIssueId().replace(".", "_").replace(" ", "_"));
			
			AnalyticsManager.getInstance().trackEventByKey(actionId, tag);
		} catch (Exception ex) {
			Log.w("ReaderLog", String.format("PPReaderView.trackArticleUrl - malformed url. Do not track: %s", articleUrl));
		}
	}

	public void setActivityControlsVisible(boolean areVisible) {
		activity.setOverlayEnabled(areVisible);
	}

	public void resume() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ralsavia.reader.PPConnectionChangeReceiver.applicationWentOnline");
		intentFilter.addAction("com.ralsavia.reader.PPConnectionChangeReceiver.applicationWentOffline");
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getContext());
		// Unregistering first keeps repeated resume calls from registering the receiver twice.
		manager.unregisterReceiver(connectionReceiver);
		manager.registerReceiver(connectionReceiver, intentFilter);
	}

	public void pause() {
		LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(connectionReceiver);
	}

	/**
	 * Stops the redraw loop when the reader goes away.
	 */
	public void destroy() {
		cancelInvalidate();
	}
	
	public Issue getIssue() {
		return mIssue;
	}
}
