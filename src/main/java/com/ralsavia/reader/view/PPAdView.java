/*
 * Shows a web-based ad in a WebView inside this frame, as a banner or as an interstitial, and
 * refreshes it on a timer. setupAd builds the views, sizes this view and the WebView from dp
 * values, then calls scheduleRefresh. scheduleRefresh either posts a delayed hide task, plays the
 * hide animation, or starts an AdLoadThread on the parameter-substituted URL. showAd and
 * onAdFailed each call scheduleRefresh again with refreshSeconds, so every show or failure arms
 * the next cycle. Each show is reported to AnalyticsManager under the current type, and so is each
 * return of the window to visible after the first show.
 */
package com.ralsavia.reader.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralsavia.reader.AnimationResources;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.activity.PPInterstitialAdActivity;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.util.PPUtilities;

import junit.framework.Assert;

public class PPAdView extends FrameLayout {

	/**
	 * Created by the first setupAd call that has a URL and reused on later calls; set back to null
	 * when setupAd gets a null URL, and scheduleRefresh asserts it is non-null.
	 */
	WebView webView;
	ProgressBar progressBar;
	ImageView overlayImage;

	// ad settings
	int refreshSeconds;	
	/**
	 * URL template; each immediate load passes it through PPUtilities.replaceParameters before
	 * loading.
	 */
	private String adUrl;
	private String type;
	int adMargin;

	// animations
	private int showAnimation;
	/**
	 * Animation resource ids, banner slides by default; loadBanner switches both to fades.
	 */
	private int hideAnimation;

	/**
	 * Stays false until the first showAd, so onWindowVisibilityChanged reports nothing before an
	 * ad has appeared.
	 */
	private boolean shown = false;

	public PPAdView(Context context) {
		super(context);
		showAnimation = AnimationResources.banner_slide_up;
		hideAnimation = AnimationResources.banner_slide_down;
	}

	public PPAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		showAnimation = AnimationResources.banner_slide_up;
		hideAnimation = AnimationResources.banner_slide_down;
	}

	/**
	 * Fixed banner settings: no margins, no initial delay, a 300-second refresh interval and an
	 * empty background colour, so the view is sized to the ad itself. The fade animations are set
	 * only after setupAd returns, so a hide animation started immediately inside setupAd still
	 * uses the previous resources.
	 */
	public void loadBanner(String url, int width, int height) {
		setupAd(url, width, height, 0, 0, 300, 0, "", 0);
		showAnimation = AnimationResources.fade_in;
		hideAnimation = AnimationResources.fade_out;
	}

	public void loadInterstitial(String url, int width, int height, ProgressBar progressBar, ImageView overlayImage) {
		this.progressBar = progressBar;
		this.overlayImage = overlayImage;
		type = "interstitial";
		// Hiding first makes the immediate refresh in setupAd take the GONE branch and start
		// loading the URL instead of playing a hide animation.
		setVisibility(View.GONE);
		loadBanner(url, width, height);
	}

	public void setupAd(String url, int width, int height, int bottomMargin, int refreshDelaySeconds, int refreshIntervalSeconds, int adMargin, String backgroundColor, int extraHeight) {
		// Keeps "interstitial" when loadInterstitial set it; a null type becomes "banner".
		type = (type != null) ? type : "banner";
		if (url != null) {
			
			// An unparseable colour makes Color.parseColor throw; the catch below then falls back
			// to sizing without a background.
			boolean useBackground = !TextUtils.isEmpty(backgroundColor);

			LinearLayout contentLayout = new LinearLayout(getContext());
			contentLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			if(useBackground){
				try{
					contentLayout.setBackgroundColor(Color.parseColor(backgroundColor));
				}catch(Exception e){
					useBackground = false;
					e.printStackTrace();
				}
			}
			contentLayout.setGravity(Gravity.CENTER);
			addView(contentLayout);

			if (webView == null) {
				webView = new PPWebView(getContext());
				webView.setBackgroundColor(Color.BLACK);
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
					webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				}
				// Placeholder params; they are replaced further down by the exact pixel size.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0);
				layoutParams.gravity = Gravity.CENTER;
				webView.setLayoutParams(layoutParams);
				WebSettings webViewSettings = webView.getSettings();
				webViewSettings.setJavaScriptEnabled(true);
				webViewSettings.setSupportZoom(false);
				webViewSettings.setAppCacheMaxSize(20 * 1024 * 1024); // 20MiB
				webViewSettings.setAppCachePath(ReaderApplication.getInstance().getApplicationContext().getCacheDir().getAbsolutePath());

				Assert.assertNotNull(webView);
				contentLayout.addView(webView);
			}

			Assert.assertNotNull(PPConfiguration.getInstance());

			// Stored for later refresh cycles and for analytics.
			this.adUrl = url;
			this.refreshSeconds = refreshIntervalSeconds;
			this.adMargin = adMargin;
			
			int pixelWidth = ReaderApplication.dpToPx(width);
			int pixelHeight = ReaderApplication.dpToPx(height);
			int pixelMargin = ReaderApplication.dpToPx(bottomMargin);
			int paxelExtraHeight = ReaderApplication.dpToPx(extraHeight);
			
			// set this view layout
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)getLayoutParams();
			// The cast needs the parent to be a RelativeLayout that has already given this view
			// layout params. With a background, the view spans the parent width, is height plus
			// extraHeight tall and keeps its top margin, while the WebView stays centred at ad
			// size; without one it is exactly the ad size with equal top and bottom margins. For
			// example height 250 and extraHeight 20 give 270 dp worth of pixels with a background,
			// 250 without.
			layoutParams.width = useBackground ? RelativeLayout.LayoutParams.MATCH_PARENT : pixelWidth;
			layoutParams.height = useBackground ? (pixelHeight + paxelExtraHeight) : pixelHeight;
			layoutParams.topMargin = useBackground ? layoutParams.topMargin : pixelMargin;
			layoutParams.bottomMargin = pixelMargin;
			setLayoutParams(layoutParams);
			
			// set the webview width and height
			LinearLayout.LayoutParams webLayoutParams = new LinearLayout.LayoutParams(pixelWidth, pixelHeight);
			webView.setLayoutParams(webLayoutParams);
			webView.setHorizontalScrollBarEnabled(false);
			webView.setVerticalScrollBarEnabled(false);
			webView.setWebViewClient(new AdWebViewClient(this));
			
			// For loadBanner the delay is 0, so this refresh happens at once.
			scheduleRefresh(refreshDelaySeconds);
			
			String interstitialMessage = "PPAdView.setupAd - " + this.adUrl 
					+ ", " + pixelWidth + "x" + pixelHeight 
					+ ", " + pixelMargin + " margin"
					+ ", " + refreshIntervalSeconds + " refresh secs";

			Log.d("Ralsavia", interstitialMessage);
		} else {
			// No URL: the ad is cleared and no refresh is scheduled; a later scheduleRefresh would
			// fail its assertion on the null WebView.
			this.adUrl = null;
			this.webView = null;
		}
	}

	/**
	 * Positive delays post an AdHideTask after delay seconds, for example 300 becomes 300000 ms.
	 * Zero or negative delays act at once: a visible view plays its hide animation with an
	 * AdAnimationListener attached, while a GONE view starts loading right away.
	 */
	void scheduleRefresh(int delay) {
		Assert.assertNotNull(webView);

		if (delay > 0) {
			// delayed refresh
			postDelayed(new AdHideTask(this, this), delay * 1000);
		} else {
			// immediate refresh
			if (getVisibility() != View.GONE) {
				// hide and then show
				Animation hideAnimation = AnimationUtils.loadAnimation(getContext(), this.hideAnimation);
				Assert.assertNotNull(hideAnimation);
				hideAnimation.setAnimationListener(new AdAnimationListener(this, this));	

				startAnimation(hideAnimation);
			} else {
				// show immediately
				String replacedUrl = PPUtilities.replaceParameters(adUrl);
				// When parameter substitution returns null, nothing is loaded and no further
				// refresh is scheduled from here.
				if (replacedUrl != null) {
					new AdLoadThread(this, replacedUrl, this).start();
				}
			}       	 
		}
	}

	public void showAd(String url) {

		// set visible and animate
		Animation showAnimation = AnimationUtils.loadAnimation(getContext(), this.showAnimation);
		Assert.assertNotNull(showAnimation);
		startAnimation(showAnimation);

		setVisibility(View.VISIBLE);
		try {
			// reset backgound shadow (if any)
			View backgroundView = ((Activity)getContext()).findViewById(ViewIds.interstitial_activity_background);
			// The lookup needs the context to be an Activity; any other context makes the cast
			// throw, and the catch ignores it.
			if (backgroundView != null) {
				backgroundView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			// do not care
		}

		// The progress bar and overlay are only set by loadInterstitial, so banners skip these two
		// steps.
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}

		if (overlayImage != null) {
			overlayImage.setVisibility(View.VISIBLE);
		}
		AnalyticsManager.getInstance().trackAction(type, adUrl);

		// Enables the re-show reporting in onWindowVisibilityChanged.
		shown = true;

		// schedule next refresh
		scheduleRefresh(refreshSeconds);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Each return of the window to VISIBLE after the first show counts as another view of the
		// same ad.
		if (shown && visibility == View.VISIBLE) {
			// visible again
			AnalyticsManager.getInstance().trackAction(type, adUrl);
		}
	}

	/**
	 * A failure is reported and the normal interval is armed again, so a failed ad is retried
	 * after refreshSeconds.
	 */
	public void onAdFailed(int errorCode, String description, String failingUrl) {
		AnalyticsManager.getInstance().trackAdEvent(type, adUrl);
		scheduleRefresh(refreshSeconds);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// webView is null when setupAd never ran (an ad network's interstitial) or had no URL.
		if (webView != null) {
			webView.destroy();
		}
		// Reported even when no ad was set up, in which case type and adUrl can be null.
		AnalyticsManager.getInstance().trackSearch(type, adUrl);

	}

	public String getType() {
		return type;
	}

	public void closeInterstitial() {
		Context context = getContext();
		// Only a direct PPInterstitialAdActivity context is finished; a view hosted in any other
		// context does nothing here.
		if (context instanceof PPInterstitialAdActivity) {
			((PPInterstitialAdActivity)context).finish();
		}
	}
}
