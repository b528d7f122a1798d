/*
 * Base activity that shows one web page in a WebView under a configurable header, taking the
 * address and display options from the intent data URI and its fragment. onCreate derives the
 * background colour from opacity and backgroundcolor, registers the configuration receiver and
 * then calls loadPage. loadPage resolves a cached local index when asked, strips the fragment,
 * wires the WebView through setupWebView and opens the URL. setupWebView builds the JavaScript
 * bridge, registers the activity as an interceptor with the application and lays out the header
 * from the flags that subclasses set in their constructors. Lifecycle events reach page-side
 * Ralsavia hooks wrapped in try/catch, and resizeWindow moves or shrinks the window from the ppbi,
 * ppbw and ppbh fragment parameters.
 */
package com.ralsavia.reader.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.Session;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.advertising.cache.ActionEvent;
import com.ralsavia.reader.advertising.cache.BannerAdBase;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.web.FullscreenVideoChromeClient;
import com.ralsavia.reader.web.PageChangeListener;
import com.ralsavia.reader.web.WebPageClient;
import com.ralsavia.reader.util.MergedJsonLoader;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.SelectionCallback;
import com.ralsavia.reader.util.StringCallback;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.menu.MenuIconLoader;
import com.ralsavia.reader.util.navigation.WebViewBridge;
import com.ralsavia.reader.view.PPWebView;

import java.io.File;
import java.io.IOException;

import junit.framework.Assert;

public class PPAbstractWebViewActivity extends FragmentActivity implements
		PageChangeListener, StringCallback, SelectionCallback {

	/**
	 * Package-visible so ConfigurationUpdateReceiver can script the page; it stays null until
	 * setupWebView assigns it.
	 */
	WebView webView;
	/**
	 * Created in setupWebView for the current WebView; onPageEvent logs through it.
	 */
	private WebViewBridge jsBridge;
	/**
	 * Subclasses set these header and loading switches in their constructors. They are read during
	 * onCreate, so any change must come before super.onCreate.
	 */
	protected boolean headerVisible;
	protected boolean showNavigation;
	protected boolean showLogo;
	protected boolean showClose;
	protected boolean useLocalIndex;
	

	private final int minimumSize = 50;

	/**
	 * The configured header height in pixels, computed once at construction and used by
	 * resizeWindow; updateHeader computes the same value locally.
	 */
	final protected int headerHeight = ReaderApplication
			.dpToPx(PPConfiguration.getInstance()
					.getBrowserHeaderHeight());
	/**
	 * Opaque white; its RGB part is the backgroundcolor fallback when the fragment has none.
	 */
	protected int defaultColor = 0xFFFFFFFF;

	private final MergedJsonLoader localizer = new MergedJsonLoader();

	private AppContext app;

	/**
	 * Created in the constructor so that onDestroy unregisters the same instance that onCreate
	 * registered.
	 */
	private BroadcastReceiver configurationReceiver;

	private ProgressBar progressBar;

	/**
	 * ARGB colour derived in onCreate and applied to the WebView in setupWebView.
	 */
	private int backgroundColor;

	private MenuIconLoader imageLoader;

	/**
	 * Page address after local resolution and fragment stripping. loadPage sets it before
	 * setupWebView reads hwacceleration from it, and openExternal reuses it.
	 */
	private String url;

	public PPAbstractWebViewActivity() {
		super();
		configurationReceiver = new ConfigurationUpdateReceiver(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.v("Ralsavia", "PPWebActivity.onCreate");

		super.onCreate(savedInstanceState);
		localizer.loadMergedJson(PPConfiguration.getInstance(), this);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		imageLoader = new MenuIconLoader(getResources(), getAssets());

		// The application object must implement AppContext or this cast throws ClassCastException.
		app = (AppContext) getApplication();
		// The layout must be set before any view lookup, including those that loadPage and
		// updateHeader make later in this method.
		setContentView(LayoutIds.web_view);
		progressBar = (ProgressBar) findViewById(ViewIds.progress);

		Intent intent = getIntent();
		// Used on a restore that saved no string, so the fragment lookups below still have a URI
		// to call.
		Uri data = Uri.EMPTY;

		// A restore reads the URI saved by onSaveInstanceState; a fresh start reads the intent
		// data.
		if (savedInstanceState != null)
		{
			String sData = savedInstanceState.getString("PPWebActivity.data");

			if (!TextUtils.isEmpty(sData))
				data = Uri.parse(sData);
		}
		else
			data = intent.getData();

		// Get opacity (for background image)
		int alpha = 255; // default alpha to opaque

		// Opacity and colour are read from the URI fragment, not from its query.
		String sOpacity = PPUtilities.getUrlParameter(data.getFragment(),
				"opacity");

		if (sOpacity != null && sOpacity.length() > 0) // then determine alpha
		{
			// Opacity is on a 0 to 10 scale. For example, "3" gives 255*3/10 = 76.5, which is
			// truncated to 76. A non-numeric value keeps full opacity.
			try {
				alpha = (int) (255.0 * Integer.parseInt(sOpacity) / 10.0);
			} catch (NumberFormatException ex) {
				alpha = 255;
			}
		}

		// Keeps only the low 24 bits as six uppercase hex digits, so 0xFFFFFFFF becomes "#FFFFFF",
		// the same form parsed below.
		String sDefaultColor = String.format("#%06X", (0xFFFFFF & defaultColor));

		// Get color from url
		String sBackgroundColor = PPUtilities.getUrlParameter(
				data.getFragment(), "backgroundcolor");

		// Only an absent parameter takes the default; an empty one skips parsing below and stays
		// white.
		if (sBackgroundColor == null) {
			// Use default
			sBackgroundColor = sDefaultColor;
		}

		// Default background color is opaque white
		int r = 255;
		int g = 255;
		int b = 255; // ffffff opaque

		// After the '#' is removed, six hex digits are read. For example, "ff8800" gives r 255,
		// g 136, b 0. An empty parameter, fewer than six or non-hex characters keep white.
		if (sBackgroundColor != null && sBackgroundColor.length() > 0)
		{
			// Removes every '#', so "#ff8800" and "ff8800" parse alike; characters after the sixth
			// are ignored.
			sBackgroundColor = sBackgroundColor.replace("#", "");
			try {
				r = Integer.parseInt(sBackgroundColor.substring(0, 2), 16); // Grab hex values for red
				g = Integer.parseInt(sBackgroundColor.substring(2, 4), 16); // Grab hex values for green
				b = Integer.parseInt(sBackgroundColor.substring(4, 6), 16); // Grab hex values for blue
			} catch (Exception ex) {
				r = 255;
				g = 255;
				b = 255;
			}
		}

		Log.d("Ralsavia", "PPWebActivity.onCreate - backgroundcolor: "
				+ sBackgroundColor + ", alpha: " + alpha + ", r: " + r
				+ ", g: " + g + ", b: " + b);

		// An alpha of 0 is raised to 1, so opacity "0" gives an almost, but not fully, transparent
		// background.
		backgroundColor = Color.argb(alpha == 0 ? 1 : alpha, r, g, b);

		// Registered with the local broadcast manager, so only in-app broadcasts with this action
		// reach the receiver; onDestroy unregisters it.
		LocalBroadcastManager.getInstance(this).registerReceiver(
				configurationReceiver,
				new IntentFilter(
						"FirebaseService.configurationUpdate"));
		// Runs last because loadPage needs the layout, app and backgroundColor set above.
		loadPage();
	}

	@Override
	protected void onResume() {
		ReaderApplication.onActivityResumed(this);
		if (webView != null) {
			// The try/catch keeps pages that lack a Ralsavia object from raising a script error.
			webView.loadUrl("javascript:try { Ralsavia.resumeActivity(); } catch(e) {};");
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// This is the raw intent data, fragment included, so color and opacity survive a restore.
		outState.putString("PPWebActivity.data", getIntent().getData().toString());
	}

	@Override
	protected void onPause() {
		// Mirrors onResume in reverse: the page hook runs first, then the application is told.
		webView.loadUrl("javascript:try { Ralsavia.pauseActivity(); } catch(e) {};");
		ReaderApplication.onActivityPaused(this);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Undoes the addInterceptor call in setupWebView and the receiver registration from
		// onCreate before the WebView is torn down.
		app.removeInterceptor((StringCallback) this);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(configurationReceiver);
		// Clearing the cache, including disk files, and loading a blank page before destroy leave
		// no page content or cached resources behind.
		webView.clearCache(true);
		webView.loadUrl("about:blank");
		webView.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Clears the page as onDestroy does, then lets the default back handling proceed.
		webView.clearCache(true);
		webView.loadUrl("about:blank");
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for request code 84 are skipped; every other result goes to the active Facebook
		// session, if one exists.
		if (requestCode != 84) {
			Session activeSession = Session.getActiveSession();

			if (activeSession != null) {
				activeSession.onActivityResult(this, requestCode, resultCode,
						data);
			}
		}
	}

	public void loadPage() {
		Intent intent = getIntent();

		// Takes the full intent URI, fragment included; the intent data must be non-null here.
		url = intent.getData().toString();

		if (useLocalIndex) {
			url = resolveLocalUrl(this.url);
		}

		// The fragment's options were already read in onCreate, so the fragment is removed before
		// the URL is used.
		url = PPUtilities.stripFragment(url);
		// The layout's web view must be a PPWebView for this cast.
		PPWebView webView = (PPWebView) findViewById(ViewIds.web_view);
		// Subclasses can override both client factories; Java evaluates both calls before
		// setupWebView runs.
		setupWebView(webView, createWebViewClient(webView),
				createWebChromeClient(webView));
		openUrl(this.url);
	}

	public void setupWebView(WebView webView, WebViewClient webClient,
			WebChromeClient chromeClient) {

		this.webView = webView;
		jsBridge = new WebViewBridge(this.webView);

		// hwacceleration=true selects a hardware layer; any other value, or none, selects a
		// software layer.
		if (url != null)
			setHardwareAcceleration(Boolean.parseBoolean(PPUtilities
					.getUrlParameter(url, "hwacceleration")));

		app.addInterceptor(this);

		webView.setBackgroundColor(backgroundColor);

		updateHeader();
		webView.setWebViewClient(webClient);
		webView.setWebChromeClient(chromeClient);
	}

	/**
	 * Acts on the webView field, so it must run after setupWebView assigns it.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setHardwareAcceleration(boolean enable) {
		if (webView != null) {
			int layerType = enable ? View.LAYER_TYPE_HARDWARE
					: View.LAYER_TYPE_SOFTWARE;
			webView.setLayerType(layerType, null);
		}
	}

	/**
	 * Relative URLs are resolved against the home base URL, and a URL containing ':' is loaded
	 * unchanged. When no base URL exists and the URL is relative, nothing is loaded and only an
	 * error is logged.
	 */
	public void openUrl(String url) {
		String homeBaseUrl = ReaderApplication.getFileBaseUrl();

		if (homeBaseUrl == null && !url.contains(":")) {
			String error = getApplication().getString(StringIds.web_view_error_title);
			// The message names the gallery when the path mentions gallery.html, and generic
			// content otherwise.
			if (url.contains("gallery.html")) {
				error = getApplication().getString(StringIds.web_view_gallery)
						+ " "
						+ getApplication().getString(StringIds.web_view_error_description);
			} else {
				error = getApplication().getString(StringIds.web_view_content)
						+ " "
						+ getApplication().getString(StringIds.web_view_error_description);
			}
			Log.e("Ralsavia", "PPWebActivity.loadUrl - HomeBaseUrl is null");
		} else {
			if (!url.contains(":") && homeBaseUrl != null) {
				url = ReaderApplication.buildFilePath(homeBaseUrl, url);
			}

			Log.d("Ralsavia", "PPWebActivity.loadUrl - " + url);

			int lastSlash = url.lastIndexOf('/');
			String baseUrl = lastSlash > 0 ? url.substring(0, lastSlash) : url;

			Log.d("Ralsavia", "PPWebActivity.loadUrl - url: " + url
					+ ", baseUrl: " + baseUrl);

			webView.loadUrl(url);
		}
	}

	private String resolveLocalUrl(String url) {
		try {
			Issue issue = ReaderApplication.getInstance().getCurrentIssue();

			String path = issue.getParam(this.url);
			path = PageCache.getInstance().getCachePath(issue, path) + "/index.html";

			File cacheFile = new File(path);

			if (cacheFile.exists()) {
				final Uri uri = Uri.parse(url);
				final String query = uri.getQuery();
				url = String.format("file://%s%s", path,
								 (query != null ? "?" + query : ""));
			}
		} catch (NullPointerException e)
		{}

		// Returns the input unchanged when no cached index exists or any lookup throws
		// NullPointerException.
		return url;
	}


	protected void updateHeader() {
		FrameLayout headerFrame = (FrameLayout) findViewById(ViewIds.header_layout);
		// The layout must contain the header frame; otherwise the assertion throws.
		Assert.assertNotNull(headerFrame);

		// A hidden header is INVISIBLE rather than GONE, but the zero height set below keeps it
		// from taking any space.
		headerFrame.setVisibility(headerVisible ? View.VISIBLE
				: View.INVISIBLE);

		Log.v("Ralsavia", "PPAbstractHeaderActivity.setHeader - setVisibility: "
				+ headerVisible);

		int headerHeight = 0;

		if (headerVisible) {
			loadHeaderBackground(headerFrame);

			if (showLogo) {
				loadHeaderLogo(headerFrame);
			}

			if (showNavigation) {
				ImageView logo = (ImageView) headerFrame
						.findViewById(ViewIds.header_logo);
				// Center the logo
				RelativeLayout.LayoutParams logoLp = (RelativeLayout.LayoutParams) logo.getLayoutParams();
				logoLp.addRule(RelativeLayout.CENTER_IN_PARENT);
				logo.setLayoutParams(logoLp);
				loadForwardIcon(headerFrame);
				loadBackIcon(headerFrame);
				loadOpenExternalIcon(headerFrame);
			}

			if (showClose) {
				loadCloseButton(headerFrame);
			}

			// Equals the headerHeight field; it stays 0 when the header is hidden.
			headerHeight = ReaderApplication
					.dpToPx(PPConfiguration.getInstance()
							.getBrowserHeaderHeight());
		}

		// Set width and height
		ViewGroup.LayoutParams lp = headerFrame.getLayoutParams();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = headerHeight;
		headerFrame.setLayoutParams(lp);
	}

	private void loadHeaderBackground(FrameLayout headerFrame) {
		ImageView backgroundImage = (ImageView) headerFrame
				.findViewById(ViewIds.header_background);
		String path = PPUtilities.getHomeFolderPath();
		String resourceName = "assets/ui-browser-header-background.png";

		// Load local file
		path += "/" + resourceName;
		// When from-plist is set, the image comes from the configured header-url through the page
		// cache; otherwise it comes from the home folder's assets.
		String headerImg = isFromPlist() ? resolveHeaderFile("header-url") : path;
		Bitmap backgroundImageBitmap = BitmapFactory.decodeFile(headerImg);

		// A file that can't be decoded leaves the header background as the layout defines it.
		if (backgroundImageBitmap != null) {
			setHeaderBackground(backgroundImage, backgroundImageBitmap);
		}
	}

	/**
	 * Fetches the configured file synchronously through the page cache and returns its local path;
	 * on IOException it returns the raw configured value instead.
	 */
	private String resolveHeaderFile(String key)  {
		String filename = PPConfiguration.getInstance().getValue(key);

		try {
			File file = PageCache.getInstance().getCachedFileSync(filename, false);
			filename = file.getAbsolutePath();
		} catch (IOException e) {
			Log.w("Ralsavia", "PPAbstractHeaderActivity.loadHeaderCloseButton - warning: Can't download the following header file: " + filename + " - " + e);
		}

		return filename;
	}

	/**
	 * Only a case-insensitive "true" counts; null or any other value means false.
	 */
	private boolean isFromPlist() {
		String fromPlist = PPConfiguration.getInstance().getValue("from-plist");
		return fromPlist != null && fromPlist.equalsIgnoreCase("true");
	}

	private void setHeaderBackground(ImageView backgroundImage,
			Bitmap backgroundImageBitmap) {
		// The bitmap's pixel height is passed through dpToPx as if it were a dp value.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) backgroundImage.getLayoutParams();
		lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
		lp.height = ReaderApplication.dpToPx(backgroundImageBitmap
				.getHeight());
		lp.gravity = Gravity.FILL;

		Log.v("Ralsavia",
				"PPAbstractHeaderActivity.setHeaderBackgroundImage - layout size "
						+ lp.width + "x" + lp.height);
		backgroundImage.setLayoutParams(lp);
		backgroundImage.setBackgroundDrawable(new BitmapDrawable(
				backgroundImageBitmap));
	}

	private void loadHeaderLogo(FrameLayout headerFrame) {
		ImageView logo = (ImageView) headerFrame
				.findViewById(ViewIds.header_logo);
		String path = PPUtilities.getHomeFolderPath();
		String resourceName = "assets/ui-browser-header-logo.png";
		path += "/" + resourceName;
		String logoImg = isFromPlist() ? resolveHeaderFile("logo-url") : path;
		setIconImage(logo, logoImg);
	}

	private void setIconImage(ImageView icon, String source) {
		// A null drawable leaves the icon's current image in place.
		BitmapDrawable d = imageLoader.loadFile(source, 24);

		if (d != null) {
			icon.setImageDrawable(d);
		}

	}

	private void loadForwardIcon(FrameLayout headerFrame) {
		String path = PPUtilities.getHomeFolderPath();
		String resourceName = "assets/ui-browser-forward-icon.png";
		path += "/" + resourceName;

		setNavIcon(headerFrame, ViewIds.header_forward_nav, path);
	}

	private void loadBackIcon(FrameLayout headerFrame) {
		String path = PPUtilities.getHomeFolderPath();
		String resourceName = "assets/ui-browser-back-icon.png";
		path += "/" + resourceName;

		setNavIcon(headerFrame, ViewIds.header_back_nav, path);
	}

	private void loadOpenExternalIcon(FrameLayout headerFrame) {
		String path = PPUtilities.getHomeFolderPath();
		String resourceName = "assets/ui-browser-open-in-browser-icon.png";
		path += "/" + resourceName;

		setNavIcon(headerFrame,
				ViewIds.header_open_external, path);
	}

	private void loadCloseButton(FrameLayout headerFrame) {
		String imgSrc = PPUtilities.getHomeFolderPath();
		String resourceName = "assets/ui-browser-close-icon.png";
		imgSrc += "/" + resourceName;

		String path = isFromPlist() ? resolveHeaderFile("close-icon-url") : imgSrc;

		ImageView closeButton = (ImageView) headerFrame.findViewById(ViewIds.header_close);
		// Posting defers the click and touch-area setup until the frame runs its queue, when the
		// button has layout bounds to enlarge.
		headerFrame.post(new CloseButtonTouchDelegate(this, closeButton, headerFrame));
		setIconImage(closeButton, path);
	}

	private void setNavIcon(FrameLayout headerFrame, int resourceId,
			String path) {
		ImageView imgBack = (ImageView) headerFrame.findViewById(resourceId);
		setIconImage(imgBack, path);
	}

	/**
	 * The default window fills the screen; BottomWebActivity and NavigableWebActivity override the
	 * gravity. resizeWindow calls this whenever it changes the window.
	 */
	protected WindowManager.LayoutParams applyWindowLayout(WindowManager.LayoutParams lp) {
		lp.gravity = Gravity.FILL;
		return lp;
	}


/**
 * The ppbi parameter sets container margins; otherwise ppbw and ppbh give a size in dp, capped to
 * the parent and applied only when it is smaller. The parent's width and height are read directly,
 * so the results are real only after layout has measured the views.
 */
public void resizeWindow() {
	int headerHeight = headerVisible ? this.headerHeight : 0;

	// Pushes the WebView below the header; its layout params must be RelativeLayout params.
	if (headerVisible && headerHeight > 0 && webView != null) {
		((RelativeLayout.LayoutParams) webView.getLayoutParams()).topMargin = headerHeight;
	}

	final RelativeLayout webViewContainer = (RelativeLayout) findViewById(ViewIds.web_view_container);
	Assert.assertNotNull(webViewContainer);

	final FrameLayout parent = (FrameLayout) webViewContainer.getParent();


	int width = parent.getWidth();
	// The header is excluded, so the size limits apply to the page area only.
	int height = parent.getHeight() - headerHeight;
	int newWidth = width, newHeight = height;

	// Rotate the activity if needed
	Intent intent = getIntent();
	Uri uri = intent.getData();
	String orientation = PPUtilities.getUrlParameter(uri.getFragment(),
			"orientation");
	// Only "portrait" or "landscape", in any case, locks the orientation; other values leave it
	// unchanged.
	boolean portrait = "portrait".equalsIgnoreCase(orientation);
	boolean landscape = "landscape".equalsIgnoreCase(orientation);

	if (portrait || landscape) {
		setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	String sWidth = PPUtilities.getUrlParameter(uri.getFragment(), "ppbw");
	String sHeight = PPUtilities.getUrlParameter(uri.getFragment(), "ppbh");
	final String sImagePosition = PPUtilities.getUrlParameter(
			uri.getFragment(), "ppbi");
	Display gdisplay = getWindowManager().getDefaultDisplay();
	int screenWidth = gdisplay.getWidth();
	int screenHeight = gdisplay.getHeight() - headerHeight;

	if (sImagePosition != null) {
		// Needs exactly four comma-separated integers, such as "10,20,10,20"; a part that isn't an
		// integer throws NumberFormatException.
		String[] iPos = sImagePosition.split(",");

		if (iPos != null && iPos.length == 4) {
			// move the container top, left, bottom, right
			FrameLayout.LayoutParams webViewLp = (FrameLayout.LayoutParams) webViewContainer
					.getLayoutParams();
			webViewLp.topMargin = Integer.parseInt(iPos[0]);
			webViewLp.leftMargin = Integer.parseInt(iPos[1]);
			webViewLp.bottomMargin = Integer.parseInt(iPos[2]);
			webViewLp.rightMargin = Integer.parseInt(iPos[3]);
			webViewContainer.setLayoutParams(webViewLp);

			WindowManager.LayoutParams lp = applyWindowLayout(getWindow().getAttributes());
			getWindow().setAttributes(lp);

			Log.d("Ralsavia", "PPWebActivity.setWindowSize - ?ppbi="
					+ webViewLp.topMargin + "," + webViewLp.leftMargin + ","
					+ webViewLp.bottomMargin + "," + webViewLp.rightMargin);

			// Margins take precedence: clearing these skips the ppbw and ppbh handling below.
			sHeight = sWidth = null;
		} else {
			Log.w("Ralsavia", "PPWebActivity.setWindowSize - ?ppbi="
					+ sImagePosition + " (expects top,left,bottom,right instead)");
		}
	}

	if (sWidth != null) {
		int iWidth = 0;

		// A negative width is mirrored, so -300 becomes 300 dp before conversion and capping at
		// the parent width. A non-number clears sWidth, which keeps the full width.
		try {
			iWidth = Integer.parseInt(sWidth);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			sWidth = null;
		}

		if (iWidth < 0) {
			iWidth = -1 * iWidth;
		}

		iWidth = ReaderApplication.dpToPx(iWidth);
		newWidth = sWidth != null ? Math.min(iWidth, width) : width;
		Log.d("Ralsavia", "PPWebActivity.setWindowSize - ppbw: " + iWidth
				+ ", actual: " + newWidth);
	}

	// An unparsable height leaves iHeight at 0, so newHeight becomes 0. Negative heights are not
	// mirrored.
	if (sHeight != null) {
		int iHeight = 0;

		try {
			iHeight = Integer.parseInt(sHeight);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		iHeight = ReaderApplication.dpToPx(iHeight);
		newHeight = Math.min(iHeight, height);
		Log.d("Ralsavia", "PPWebActivity.setWindowSize - ppbh: " + iHeight
				+ ", actual: " + newHeight);
	}

	Log.v("Ralsavia", "PPAbstractWebViewActivity.setWindowSize - screen: "
			+ screenWidth + "x" + screenHeight + ", window: " + width + "x"
			+ height + ", header: " + headerHeight + ", ppbw: " + sWidth
			+ ", ppbh: " + sHeight + ", resized: " + newWidth + "x"
			+ newHeight);

	// Resizes only when a dimension is smaller than both the parent area and the screen. A
	// dimension that isn't reduced stays MATCH_PARENT, and the header is added back to the height,
	// so a newHeight of 600 px with a 100 px header gives a 700 px window.
	if ((newWidth < width && newWidth < screenWidth) || (newHeight < height && newHeight < screenHeight)) {
		int lpWidth = newWidth < width ? newWidth : ViewGroup.LayoutParams.MATCH_PARENT;
		int lpHeight = newHeight < height ? newHeight + headerHeight
				: ViewGroup.LayoutParams.MATCH_PARENT;
		getWindow().setLayout(lpWidth, lpHeight);
		// The subclass's applyWindowLayout decides where the smaller window sits.
		WindowManager.LayoutParams lp = applyWindowLayout(getWindow().getAttributes());
		getWindow().setAttributes(lp);
	}
}

protected WebViewClient createWebViewClient(WebView webView) {
	return new WebPageClient(this, jsBridge, webView, url, true);
}

protected WebChromeClient createWebChromeClient(WebView webView) {
	return new FullscreenVideoChromeClient(this, webView);
}

public ProgressBar getProgressBar() {
	return progressBar;
}

/**
 * Does nothing when the WebView has no earlier page.
 */
public void goBack(View view) {
	Log.d("Ralsavia", "PPAbstractWebViewActivity.goBack - can go? " + webView.canGoBack());
	if (webView.canGoBack()) {
		webView.goBack();
	}
	
}

public void goForward(View view) {
	Log.d("Ralsavia", "PPAbstractWebViewActivity.goForward - can go? " + webView.canGoForward());
	if (webView.canGoForward()) {
		webView.goForward();
	}
}

/**
 * Passes the current stripped URL to ReaderApplication.openUrl, then finishes this activity.
 */
public void openExternal(View view) {
	Log.d("Ralsavia", "PPAbstractWebViewActivity.openExternal ");
	ReaderApplication.openUrl(this, url);
	close(view);
}

public void close(View view) {
	Log.d("Ralsavia", "PPAbstractWebViewActivity.close");
	finish();
}

protected WebView getWebView() {
	return webView;
}

/**
 * Passes the string result to the page's Ralsavia.onConnectionChange hook and writes to the
 * console if the hook throws.
 */
@Override
public void onResult(String result) {
	if (webView != null) {
		webView.loadUrl("javascript:try{Ralsavia.onConnectionChange('"
				+ result + "');}catch(e){console.log('exception firing onConnectionChange Ralsavia event from native');};");
	}
}

/**
 * Overlays are requested only outside PanelActivity and for enabled events; the cast requires
 * every ActionEvent passed here to be a BannerAdBase.
 */
@Override
public void setTouchListener(ActionEvent actionEvent) {
	if (!(this instanceof PanelActivity)
			&& !((BannerAdBase) actionEvent).isDisabled()) {
		actionEvent.requestOverlay(this);
	}
}

/**
 * Only logs the method name through the bridge, and always returns null.
 */
@Override
public Object onPageEvent(String methodName, Object opt) {
	jsBridge.logState(methodName);
	return null;
}

}
