/*
 * Hosts web content for a gallery panel. On attach it reads the panel and content URLs, builds a
 * PPWebView that loads the content URL, picks a vertical or horizontal gesture listener and
 * registers for configuration broadcasts. The container shows either the web view or an offline
 * message, and onResult makes that choice again on every connection change. Page callbacks arrive
 * in onPageEvent and drive lifecycleState, while native events such as ads, cache, downloads and
 * connection changes become Ralsavia JavaScript calls that executeJs posts to the web view. Web
 * views are replaced rather than reused: showWebView destroys the old one and creates a new one
 * that loads the page again.
 */
package com.ralsavia.reader.fragment.home.embedded;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.ColorResources;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.activity.BaseActivity;
import com.ralsavia.reader.activity.PPBrowserActivity;
import com.ralsavia.reader.activity.PPHeaderActivity;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.config.GalleryItem;
import com.ralsavia.reader.state.LifecycleContext;
import com.ralsavia.reader.state.LifecycleEvent;
import com.ralsavia.reader.state.StoppedState;
import com.ralsavia.reader.fragment.home.HorizontalGestureListener;
import com.ralsavia.reader.fragment.home.PanelFragment;
import com.ralsavia.reader.fragment.home.VerticalGestureListener;
import com.ralsavia.reader.web.PageChangeListener;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.StringCallback;
import com.ralsavia.reader.util.pdfcache.PdfCache;
import com.ralsavia.reader.util.pdfcache.PdfPageCache;
import com.ralsavia.reader.util.filecache.CacheCallback;
import com.ralsavia.reader.util.filecache.FileCache;
import com.ralsavia.reader.view.PPWebView;
import com.ralsavia.reader.web.FullscreenVideoChromeClient;
import com.ralsavia.reader.web.WebPageClient;

import java.util.HashMap;
import java.util.Map;

/**
 * A panel fragment showing web content in a PPWebView and forwarding Ralsavia JavaScript events to it.
 */
public class WebPanelFragment extends PanelFragment
		implements PageChangeListener, LifecycleContext, StringCallback, CacheCallback {

	/**
	 * Read in onAttach and package-private so the helper listeners and runnables can reach them;
	 * createWebView rewrites contentUrl to the analytics-resolved name.
	 */
	String panelUrl;
    String contentUrl;
    /**
     * Set in onCreateView from the shared PdfPageCache loader; IssueDownloadCallback reads the
     * current issue from it.
     */
    PdfCache pdfCache;

	/**
	 * Replaced rather than reused: showWebView destroys the old view and builds a new one, and
	 * destroyWebView sets this to null.
	 */
	PPWebView webView;
	private FrameLayout container;
	private AppContext app;
	/**
	 * Set when the page sends "initialized"; setPlaying treats a page that has not sent it as
	 * needing a page-change broadcast.
	 */
	private boolean initialized = false;
	/**
	 * Set by setVisible; finish consumes it to post InitWebViewRunnable once.
	 */
	private boolean pendingLoad;
	private FullscreenVideoChromeClient chromeClient;
	GestureDetectorCompat gestureDetector;
	private FileCache updateNotifier;
	/**
	 * Callbacks waiting for a cached resource, keyed by URL; onCacheReady removes each one as it
	 * fires.
	 */
	private final Map<String, com.ralsavia.reader.util.filecache.StringCallback> resourceCallbacks = new HashMap<String, com.ralsavia.reader.util.filecache.StringCallback>();
	private String pageName;
	private String sessionId;
	private TextView offlineErrorView;
	/**
	 * A page change seen while the panel does not auto-start, held until setPlaying(true)
	 * broadcasts it.
	 */
	private boolean pendingPageChange;

	/**
	 * Registered in onAttach and unregistered in onDetach.
	 */
	private BroadcastReceiver configUpdateReceiver = new ConfigUpdateReceiver(this);

	/**
	 * Returns a WebPanelFragment initialized.
	 * @param item the GalleryItem
	 * @param position the position of the panel in the gallery
	 * @param autoStart the auto start flag passed to the panel arguments
	 * @return the WebPanelFragment initialized
	 */
	public static WebPanelFragment newInstance(GalleryItem item, int position, boolean autoStart) {
		WebPanelFragment fragment = new WebPanelFragment();
		PanelFragment.initArguments(item, position, autoStart, fragment);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		sessionId = getTitle();
		// The URLs must be read before createWebView below, which loads contentUrl.
		panelUrl = getPanelUrl();
		contentUrl = getContentUrl();

		// Below API 11 the URL is used without its fragment
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			Uri uri = Uri.parse(contentUrl);
			contentUrl = contentUrl.replace("#" + uri.getEncodedFragment(), "");
		}

		// finish and onDetach remove this fragment from updateNotifier.
		app = (AppContext) getActivity().getApplication();
		updateNotifier = app.getNetworkManager();
		// A web view left from an earlier attach is kept here; onCreateView can still replace it.
		if (webView == null) {
			createWebView((AppCompatActivity) activity);
		}
		String orientation = settings.getValue("newsstand-panels-orientation");
		// Only a non-empty "vertical" setting, in any letter case, selects vertical gestures;
		// null, empty or any other value gives horizontal.
		GestureDetector.SimpleOnGestureListener listener = !TextUtils.isEmpty(orientation) && orientation.equalsIgnoreCase("vertical") ?
				new VerticalGestureListener(this) :
				new HorizontalGestureListener(this);
		gestureDetector = new GestureDetectorCompat(activity, listener);

		LocalBroadcastManager.getInstance(activity).registerReceiver(configUpdateReceiver,
				new IntentFilter("FirebaseService.configurationUpdate"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The container must exist before updateContentView runs, because that method does nothing
		// while it is null.
		this.container = (FrameLayout)inflater.inflate(LayoutIds.panel_fragment_content, container, false);
		updateContentView();
		// Listens on the shared PDF cache; onDestroy removes the listener.
		pdfCache = PdfPageCache.getInstance().initLoader(getActivity().getApplication());
		pdfCache.addListener(this);
		// Removing before adding lets onCreateView run again without adding a second registration
		// of this fragment.
		app.removeInterceptor(this);
		app.addInterceptor(this);
		return this.container;
	}

	/**
	 * Chooses what the container shows: an http(s) URL gets the web view only while
	 * isDownloading() is true, and the offline message otherwise; any other URL gets the web view.
	 * The http branches detach the view they do not show first.
	 */
	private void updateContentView() {
		FrameLayout container = this.container;
		if (container != null) {
			if (hasHttpUrl()) {
				if (ReaderApplication.getInstance().isDownloading()) {
					detachFromParent(offlineErrorView);
					showWebView();
				} else {
					detachFromParent(webView);
					showOfflineError();
				}
			} else {
				showWebView();
			}
		}
	}

	private boolean hasHttpUrl() {
		String loadUrl = contentUrl;
		return !TextUtils.isEmpty(loadUrl) && loadUrl.startsWith("http");
	}

	/**
	 * Removes the view only when its parent is this fragment's container; null views and views
	 * held by another parent are left alone.
	 */
	public void detachFromParent(View view) {
		if (view != null) {
			ViewParent parent = view.getParent();
			if (parent == container) {
				FrameLayout parentLayout = (FrameLayout) parent;
				parentLayout.removeView(view);
			}
		}
	}

	/**
	 * Builds a new web view, so the content URL is loaded again, unless the current one is shown
	 * already. The web view it replaces is destroyed.
	 */
	final void showWebView() {
		if (webView != null && webView.getParent() == container) {
			return;
		}
		detachFromParent(webView);
		destroyWebView();
		// The container's context is cast, so it must be an AppCompatActivity; the new view loads
		// contentUrl while it is being created.
		createWebView((AppCompatActivity) container.getContext());
		container.addView(webView);
	}

	private void showOfflineError() {
		detachFromParent(offlineErrorView);
		// The message view is built once and reused; later calls detach it and add it again.
		if (offlineErrorView == null) {
			FragmentActivity activity = getActivity();
			TextView error = new TextView(activity);
			offlineErrorView = error;
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT
			);
			error.setLayoutParams(params);
			error.setGravity(Gravity.CENTER);
			int padding = ReaderApplication.dpToPx(35);
			error.setPadding(padding, padding, padding, padding);
			error.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			float[] hsl = new float[3];
			// colorToHSV fills hue, saturation and value, so hsl[2] is brightness: a black
			// background (0) gets white text, and a white one (1) gets black.
			Color.colorToHSV(getBackgroundColor(), hsl);
			int txtColor = hsl[2] < 0.3 ?
					getResources().getColor(ColorResources.white) :
					getResources().getColor(ColorResources.black);
			error.setTextColor(txtColor);
			error.setText(StringIds.reader_loadingErrorWhileOffline);
			// Touches on the message still reach the gesture detector, so panel gestures keep
			// working over it.
			error.setOnTouchListener(new PanelTouchListener(this));
		}
		container.addView(offlineErrorView);
	}

	private void createWebView(AppCompatActivity activity) {
		// The view must exist before settings, clients and listeners are attached, and
		// bindToolbarScroll and setupTouchListener at the end read it from the field.
		webView = new PPWebView(activity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(lp);
		webView.setTag(this);
		WebSettings ws = webView.getSettings();
		ws.setUseWideViewPort(false);
		ws.setLoadWithOverviewMode(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			boolean useHwAcceleration = Boolean.parseBoolean(PPUtilities.getUrlParameter(contentUrl,"hwacceleration"));
			// From KitKat on, the layer starts as hardware; WebViewTouchListener picks it again
			// from the hwacceleration URL parameter on each touch.
			setHardwareLayer(true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
			}
		}
		ActionBar actionBar = null;
		try {
			// If this throws, actionBar stays null and FullscreenVideoChromeClient receives null.
			actionBar = activity.getSupportActionBar();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		FrameLayout videoLayout = (FrameLayout)activity.findViewById(ViewIds.newsstand_fullscreen_content);
		chromeClient = new FullscreenVideoChromeClient(webView, videoLayout, actionBar, panelUrl);
		webView.setWebChromeClient(chromeClient);
		ClearPageRunnable runnable = new ClearPageRunnable(this);
		// The page client gets a ClearPageRunnable so it can clear this panel's web view.
		webView.setWebViewClient(new WebPageClient(activity, this, webView, panelUrl, isContextPanel(), runnable));
		webView.setBackgroundColor(getBackgroundColor());
		// The resolved URL is stored back into contentUrl, so later hasHttpUrl checks and
		// hwacceleration lookups see it.
		contentUrl = AnalyticsManager.getInstance().resolveName(contentUrl);
		webView.loadUrl(contentUrl);
		bindToolbarScroll();
		setupTouchListener();
	}

	private void bindToolbarScroll() {
		FragmentActivity activity = getActivity();
		// If not on a browsing activity, return
		if (!(activity instanceof PPBrowserActivity) && !(activity instanceof PPHeaderActivity)) {
			return;
		}
		// Both accepted activity types are cast to BaseActivity to get the toolbar background.
		BaseActivity browserActivity = (BaseActivity) activity;
		ColorDrawable drawable = browserActivity.getToolbarBackground();
		// A missing drawable counts as fully opaque (255), which skips the fade.
		int alpha = drawable != null ? drawable.getAlpha() : 255;
		if (alpha < 255) {
			int colorARGB = PPUtilities.getDrawablePixel(drawable);
			// Copies the toolbar's RGB at full opacity and then starts it fully transparent;
			// ScrollAlphaListener raises the alpha as the page scrolls.
			final ColorDrawable toolbarBackground =
					new ColorDrawable(Color.argb(255, Color.red(colorARGB), Color.green(colorARGB), Color.blue(colorARGB)));
			toolbarBackground.setAlpha(0);
			browserActivity.getSupportActionBar().setBackgroundDrawable(toolbarBackground);
			webView.setOnScrollChangedListener(new ScrollAlphaListener(this, toolbarBackground));
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    final void setHardwareLayer(boolean value) {
		if (webView != null) {
			// true gives a hardware layer and false a software one; without a web view nothing
			// happens.
			int mode = value ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE;
			webView.setLayerType(mode, null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Timers resume before the lifecycle state sees RESUME.
		if (webView != null) webView.resumeTimers();
		lifecycleState.handleEvent(LifecycleEvent.RESUME.getValue());
	}

	@Override
	public void onPause() {
		super.onPause();
		// The state sees PAUSE before the iframe reload below.
		lifecycleState.handleEvent(LifecycleEvent.PAUSE.getValue());
		// This script uses the page's $ function and, unlike the other injected calls, has no
		// try/catch.
		if (webView != null) {
			// Reload every iframe of the page by setting its src again
			webView.loadUrl("javascript:$(\"iframe\").each(function() {var src= $(this).attr('src');$(this).attr('src',src);});");
		}
	}

	@Override
	public void onDestroy() {
		// The listener and interceptor are removed before the web view is cleared and the
		// superclass runs.
		pdfCache.removeListener(this);
		app.removeInterceptor(this);
		clearWebView();
		super.onDestroy();
	}

	@Override
	public Object onPageEvent(String callback, Object sender) {
		// Events from any other sender, such as a replaced web view, are ignored; the method
		// always returns null.
		if (webView != null && sender == webView) {
			if (callback.equals("initialized")) {
				initialized = true;
			}
			lifecycleState.handleEvent(callback);
			// Expects "onPageChange/first/last" with an optional fourth part, the track id.
			// "onPageChange/3/7/cover" sets pages 3 to 7 and the label "cover", while
			// "onPageChange/3/7" keeps the earlier label. Parts 1 and 2 must parse as integers.
			if (callback.startsWith("onPageChange")) {
				String[] parts = callback.split("/");
				setFirstPage(Integer.parseInt(parts[1]));
				setLastPage(Integer.parseInt(parts[2]));
				if (parts.length == 4) {
					resolveTrackId(parts[3]);
				}
				// Auto-start panels broadcast at once; the others wait for setPlaying(true).
				if (isAutoStart()) {
					broadcastPageChange();
				} else {
					pendingPageChange = true;
				}
				disableNativeNavigation();
			}
		}
		return null;
	}

	private void broadcastPageChange() {
		// A local broadcast that carries the send time in milliseconds under bc_calling_time.
		Intent intent = new Intent("com.ralsavia.reader.util.home.internalPageChange");
		intent.putExtra("bc_calling_time", System.currentTimeMillis());
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}

	private void resolveTrackId(String trackId) {
		this.pageName = trackId;
	}

	@Override
	public String getPageLabel() {
		String s = this.pageName;
		// Falls back to the superclass label until an onPageChange event has carried a track id.
		return !TextUtils.isEmpty(s) ? s : super.getPageLabel();
	}

	public void goForward() {
		if (this.webView != null) {
			this.webView.goForward();
		}
	}

	public void goBack() {
		if (this.webView != null) {
			this.webView.goBack();
		}
	}

	/**
	 * Opens the current URL, without its fragment, in a browser.
	 */
	public void openInBrowser() {
		if (this.webView != null) {
			String url = this.webView.getUrl();
			if (url != null) {
				String fragment = Uri.parse(url).getEncodedFragment();
				url = url.replace("#" + fragment, "");
				url = url + "#ppbt=safari";
				ReaderApplication.openUrl(getActivity(), url);
			}
		}
	}

	/**
	 * @return True if the panel is initialized.
	 */
	public boolean isInitialized() {
		return this.initialized;
	}

	@Override
	public void finish() {
		// Runs on every finish; the pending load below runs at most once per setVisible(true).
		updateNotifier.removeListener(this);
		if (this.pendingLoad && this.webView != null) {
			// Posted, so the state reset and the web view rebuild run on the web view's thread
			// after the current work.
			this.webView.post(new InitWebViewRunnable(this));
			this.pendingLoad = false;
		}
	}

	@Override
	public void onDetach() {
		// Guarded because updateNotifier is set only partway through onAttach.
		if (updateNotifier != null) updateNotifier.removeListener(this);
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(configUpdateReceiver);
		super.onDetach();
	}

	@Override
	public void setVisible(boolean isShown) {
		// Only records visibility; finish starts the load it asks for.
		this.pendingLoad = isShown;
	}

	@Override
	public void dispatchCallback(String event) {
		// Example: the event "onReady" becomes "Ralsavia.onReady();".
		String js = "Ralsavia." + event + "();";
		executeJs(event, js);
	}

	@Override
	public void onShow() {}

	@Override
	public void onHide() {}

	@Override
	public void onLoad() {
		String event = "onAdvReady";
		String js = "Ralsavia.onAdvReady();";
		executeJs(event, js);
	}

	@Override
	public boolean isFullScreen() {
		// Below KitKat it asks the chrome client to leave fullscreen and returns whether that
		// worked. Otherwise, or when it did not work, the web view is cleared and false is
		// returned.
		boolean isFullScreen = false;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			isFullScreen = chromeClient.exitFullscreen();
		}
		if (!isFullScreen) {
			clearWebView();
		}
		return isFullScreen;
	}

	@Override
	public void onUnload() {
		if (webView != null) {
			// try/catch keeps pages without a Ralsavia object from failing.
			webView.loadUrl("javascript:try { Ralsavia.resumeActivity(); } catch(e) {};");
		}
	}

	@Override
	public void onRelease() {
		if (webView != null) {
			// The same guarded form as onUnload, calling pauseActivity instead.
			webView.loadUrl("javascript:try { Ralsavia.pauseActivity(); } catch(e) {};");
		}
	}

	/**
	 * Posting moves loadUrl onto the web view's queue; ExecuteJsRunnable checks the web view again
	 * when it runs, because it may be gone by then.
	 */
	final void executeJs(String functionName, String command) {
		if (webView != null) {
			webView.post(new ExecuteJsRunnable(this, command, functionName));
		}
	}

    @Override
    public void onCacheLoaded(com.ralsavia.reader.util.filecache.StringCallback callback, String url) {
		// A second registration for the same URL replaces the first callback.
		resourceCallbacks.put(url, callback);
    }

	@Override
	public void onCacheReady(String url, String localUrl) {
        // A waiting callback gets the local URL exactly once; when none is waiting, the page is
        // told that the resource was updated.
        com.ralsavia.reader.util.filecache.StringCallback callback = resourceCallbacks.remove(url);
        if (callback != null) {
            callback.onResult(localUrl);
        } else {
            // onResourceUpdated(url, localUrl)
            String event = "onResourceUpdated";
            String command = String.format("Paperlit.onResourceUpdated('%s','%s');", url, localUrl);
            executeJs(event, command);
        }
	}

	private void setupTouchListener() {
		if (webView != null) {
			webView.setOnTouchListener(new WebViewTouchListener(this));
		}
	}

	@Override
	public String toString() {
		return super.toString() + " {position= " + position + "} {url= " + panelUrl + "} ";
	}

	@Override
	public void onOffsetChanged(int eventType, float progress, float totalProgress) {
		// The lifecycle state decides when the IssueDownloadCallback runs; progress and
		// totalProgress travel in its touchX and touchY fields.
		lifecycleState.execute(new IssueDownloadCallback(this, eventType, progress, totalProgress));
	}

	@Override
	public void onPageReset() {
		// Nothing to do here
	}

	public void clearWebView() {
		if (webView != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// The URL is saved and the view paused only from Honeycomb on; every version then
				// loads about:blank and moves to StoppedState.
				savedUrl = webView.getUrl();
				webView.onPause();
			}
			String defaultUrl = "about:blank";
			webView.loadUrl(defaultUrl);
			setState(new StoppedState(this));
		}
	}

    /**
     * The last URL that clearWebView read before blanking the page.
     */
    private String savedUrl;
	/**
	 * Sets the gesture detector that receives the touch events of the panel.
	 * 
	 * @param gestureDetector the gesture detector to use
	 */
	public void setGestureDetector(GestureDetectorCompat gestureDetector) {
		// Both touch listeners read this field at touch time, so the new detector applies from the
		// next event.
		this.gestureDetector = gestureDetector;
	}

	@Override
	public void onResult(String status) {
		// Connection changes choose again between web view and offline message only for http(s)
		// URLs; updateContentView may build a new web view that reloads the page.
		if (hasHttpUrl()) {
			updateContentView();
		}
		if (webView != null) {
			// <ralsavia>.onConnectionChange(connection);
			// The connection changed event
			String event = "onConnectionChange";
			// Sent after any view swap, so the status reaches the web view that is current.
			String command = "Ralsavia.onConnectionChange('" + status + "');";
			executeJs(event, command);
		}
	}

    public void destroyWebView() {
        if (this.webView != null) {
            // Anyone who reads webView after this call must handle null.
            this.webView.destroy();
            this.webView = null;
        }
    }

	@Override
	public void setPlaying(boolean isPlaying) {
		// Sends the page change deferred in onPageEvent, or one for a page that has not yet
		// reported "initialized".
		if (isPlaying && (pendingPageChange || !isInitialized())) {
			broadcastPageChange();
			pendingPageChange = false;
		}
		super.setPlaying(isPlaying);
	}
}
