/*
 * A full-screen interstitial ad screen, plus the static check that decides when to launch one.
 * maybeShow acts only while the application reports a download. On first use it caches the ad URL,
 * refresh period, size and close-button flag from configuration in static fields. It then starts
 * an InterstitialLoader when forced, or when the refresh period has passed and the ad fits the
 * display. onCreate takes the ad URL and size from the intent. A neomobile URL is requested from
 * the Amobee SDK by its adSpace, and any other is laid out in a dp-sized container and loaded into
 * PPAdView.
 */
package com.ralsavia.reader.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.amobee.adsdk.AmobeeInterstitial;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.ads.amobee.InterstitialAdListener;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.ReaderEventRouter;
import com.ralsavia.reader.view.PPAdView;

import junit.framework.Assert;

public class PPInterstitialAdActivity extends Activity {

    /**
     * Static fields are filled once by maybeShow and shared by every instance. configLoaded marks
     * that they hold configuration values.
     */
    private static String adUrl;
    static int adWidth, adHeight;
    static boolean showCloseButton;
    private static boolean configLoaded = false;
    private static long lastLoadTime = 0;
    private static long refreshMillis = 0;
    com.ralsavia.reader.util.menu.MenuIconLoader bitmapLoader;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReaderEventRouter.inject(this);
        setContentView(LayoutIds.interstitial_activity);
        Intent intent = getIntent();
        String adUrl = intent.getDataString();
        // The width and height extras default to 300 and 250 dp when absent.
        int adWidth = intent.getIntExtra("width", 300);
        int adHeight = intent.getIntExtra("height", 250);

        Assert.assertNotNull("PPInterstitialAdActivity.onCreate - intent must contain url", adUrl);
        Assert.assertTrue("PPInterstitialAdActivity.onCreate - intent must contain 'width' extra", adWidth > 0);
        Assert.assertTrue("PPInterstitialAdActivity.onCreate - intent must contain 'height' extra", adHeight > 0);

        Uri adUri = Uri.parse(adUrl);
        String urlScheme = adUri.getScheme();

        // The neomobile scheme sends the request to the Amobee SDK. Every other scheme is shown in
        // PPAdView.
        if (urlScheme.equals("neomobile")) {
            loadInterstitial(adUri);
        }
        else {
            showAd(adUrl, adWidth, adHeight);
        }
    }

    private void showAd(String adUrl, int adWidth, int adHeight) {
        Log.d("ReaderApp", "PPInterstitialAdActivity.onCreate - " + adUrl + ", " + adWidth + "x" + adHeight);

        View container = findViewById(ViewIds.interstitial_container);
        Assert.assertNotNull(container);

        ProgressBar spinner = (ProgressBar)findViewById(ViewIds.interstitial_spinner);
        // The container is sized in dp converted to pixels, e.g. the default 300x250 dp.
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
                ReaderApplication.dpToPx(adWidth), 
                ReaderApplication.dpToPx(adHeight));
        View mainLayout = findViewById(ViewIds.interstitial_activity_main_layout);
        ImageView closeButton = null;
        InterstitialLayoutHelper layoutHelper = new InterstitialLayoutHelper(this);

        // When the close icon loads, the container moves to the right with 25 dp margins on top
        // and both sides. If the icon is null, closeButton stays null for PPAdView.
        if (showCloseButton) {
            BitmapDrawable iconBitmap = bitmapLoader.loadIcon(
                    "ui-browser-headerless-close-icon", 
                    Color.WHITE);
            if (iconBitmap != null) {
                int padding = ReaderApplication.dpToPx(25);
                layout.gravity = Gravity.RIGHT;
                layout.setMargins(padding, padding, padding, 0);
                closeButton = (ImageView)findViewById(ViewIds.interstitial_button_close);
                closeButton.setImageDrawable(iconBitmap);
                // Posted to the main layout's queue, so the placer runs after onCreate has
                // returned rather than during it.
                mainLayout.post(new CloseButtonPlacer(this, closeButton, layoutHelper));
            }
        }
        container.setLayoutParams(layout);

        View background = findViewById(ViewIds.interstitial_activity_background);
        background.post(new BackgroundPlacer(this, background, layoutHelper));

        PPAdView adView = (PPAdView)findViewById(ViewIds.interstitial_ad_view);
        adView.loadInterstitial(adUrl, adWidth, adHeight, spinner, closeButton);
    }

    private void loadInterstitial(Uri adUri) {
        View container = findViewById(ViewIds.interstitial_container);
        container.setBackgroundColor(Color.TRANSPARENT);
        
        // A missing or empty adSpace means no request is made, and the container is only made
        // transparent.
        String adSpace = adUri.getQueryParameter("adSpace");

        if (!TextUtils.isEmpty(adSpace)) { 
            AmobeeInterstitial interstitial = new AmobeeInterstitial();
            interstitial.setListener(new InterstitialAdListener(this));
            interstitial.getInterstitial(adSpace);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReaderApplication.onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ReaderApplication.onActivityPaused(this);
    }

    /**
     * Returns true only when a loader thread was started. The static configuration is parsed on
     * the first call made while downloading, and later calls reuse it.
     */
    public static boolean maybeShow(Context context, boolean force) {
        Assert.assertNotNull(context);
        boolean needsShowing = false;

        if (ReaderApplication.getInstance().isDownloading()) {
            if (!configLoaded) {
                PPConfiguration config = PPConfiguration.getInstance();
                Assert.assertNotNull(config);
                adUrl = config.getValue("advertising-interstitial-url");
                if (adUrl == null) {
                    return needsShowing;
                }

                lastLoadTime = System.currentTimeMillis();
                // The refresh, width and height parameters must be integers, or parseInt throws
                // and configLoaded stays false, so the next call parses again. refresh=60 gives
                // 60000 ms.
                refreshMillis = Integer.parseInt(PPUtilities.getUrlParameter(adUrl, "refresh")) * 1000;
                adWidth = Integer.parseInt(PPUtilities.getUrlParameter(adUrl, "width"));
                adHeight = Integer.parseInt(PPUtilities.getUrlParameter(adUrl, "height"));
                String closeButton = PPUtilities.getUrlParameter(adUrl, "closebutton");
                showCloseButton = closeButton == null || !closeButton.equalsIgnoreCase("false");
                configLoaded = true;
            }

            if (adUrl != null && adWidth >= 1 && adHeight >= 1) {
                // Example: after a load at time t with refresh 60, a call that is not forced
                // starts a new load only once the clock passes t + 60000 ms.
                if (force ||
                        (System.currentTimeMillis() > lastLoadTime + refreshMillis)) {
                    String loadUrl = PPUtilities.replaceParameters(adUrl);
                    DisplayMetrics displayMetrics = ReaderApplication.getInstance().getDisplayMetrics2();
                    // An ad wider or taller than the screen in pixels is not loaded. lastLoadTime
                    // is still reset, so the next try waits a full refresh period.
                    if (ReaderApplication.dpToPx(adWidth) <= displayMetrics.widthPixels &&
                            ReaderApplication.dpToPx(adHeight) <= displayMetrics.heightPixels)
                    {
                        InterstitialLoader thread = new InterstitialLoader(loadUrl, context);
                        thread.start();
                        lastLoadTime = System.currentTimeMillis();
                        needsShowing = true;
                    }
                    else {
                        lastLoadTime = System.currentTimeMillis();
                    }
                }
            }
        }

        return needsShowing;
    }
}
