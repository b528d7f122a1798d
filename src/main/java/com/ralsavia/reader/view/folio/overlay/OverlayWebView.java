/*
 * Overlay that shows a web page inside the folio. The web view is created lazily on the first
 * play, along with a bridge script read from the app assets. play either loads a remote http
 * address, or reads the local file, injects the bridge script and loads the HTML one second later.
 * start, pause, detaching and hiding all blank the page with about:blank. Detaching also drops the
 * web view, so the next play rebuilds it.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.config.Callback;
import com.ralsavia.reader.folio.WebViewOverlayData;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.view.AssetHost;
import com.ralsavia.reader.view.TappableWebView;
import com.ralsavia.reader.view.folio.InterceptScrollView;
import com.ralsavia.reader.view.folio.PPFolioViewPager;
import com.ralsavia.reader.web.GapBridge;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class OverlayWebView extends OverlayView {

    private final Context context;
    private final WebViewOverlayData overlay;
    /**
     * Null until the first play and again after detachment. ChromeClient, LoadDataRunnable and
     * ViewAttachRunnable reach it through this package field.
     */
    TappableWebView webView;
    /**
     * Local file path or http address of the page, taken from the overlay data when the web view
     * is created. LoadDataRunnable also builds its base URL from it.
     */
    String url;
    private String bridgeScript;
    /**
     * Set by ChromeClient's constructor, not by this class.
     */
    GapBridge bridge;

    public OverlayWebView(Context context, BoundsProvider provider, boolean reverse, float scale,
                          AssetHost assetHost, InterceptScrollView scrollView, PPFolioViewPager selfScroll, WebViewOverlayData overlayData) {
        super(context, overlayData, provider, scale, assetHost, scrollView, selfScroll, reverse);
        this.context = context;
        this.overlay = overlayData;
        this.interceptTopTouch = true;
        this.interceptBottomTouch = true;
    }

    private void createWebView(Context context, WebViewOverlayData overlay) {
        webView = new TappableWebView(context);
        webView.setDoubleTapEnabled(false);
        // Casts the view's context to Activity, so this overlay must live in an Activity whose
        // layout has the reader_fullscreen_content container.
        webView.setFullscreenContainer((RelativeLayout) ((Activity) this.getContext()).findViewById(ViewIds.reader_fullscreen_content));
        webView.setInlineContainer(this);
        ChromeClient chromeClient = new ChromeClient(this, getContext(), webView);
        webView.setWebChromeClient(chromeClient);
        // setLayerType exists from API 11 on, which is the first level above GINGERBREAD_MR1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Starts empty, so if the asset cannot be read, local pages get an empty script tag.
        bridgeScript = "";
        try {
            String scriptAssetName = getContext().getString(StringIds.adobe_bridge_js);
            InputStream inputStream = this.getContext().getAssets().open(scriptAssetName);
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = in.readLine()) != null) {
                builder.append(line).append("\n");
            }
            inputStream.close();
            bridgeScript = builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FolioWebViewClient webViewClient = new FolioWebViewClient(this);
        webView.setWebViewClient(webViewClient);
        // Alpha 1 of 255 makes the background almost fully transparent.
        webView.setBackgroundColor(Color.argb(1, 255, 255, 255));
        // setInitialScale takes a percentage: zoom 1.5 gives 150.
        webView.setInitialScale((int) (initialZoom * 100));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(false);
        settings.setAppCacheEnabled(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // url is set only here, so play must create the web view before reading it.
        url = overlay.getLocalUri().toString();
    }

    /**
     * Loads the page and attaches the web view if it isn't in the layout yet.
     */
    @Override
    public void play(final CompletionCallback callback, boolean shouldCheckNetworkState) {
        if (webView == null) {
            createWebView(context, overlay);
        }

        if (url.startsWith("http://")) {
            webView.loadUrl(url);
            if (webView.getParent() == null) {
                final Handler handler = new Handler(context.getMainLooper());
                // This branch attaches the view through a post to the main looper, while the local
                // branch adds it directly.
                handler.post(new ViewAttachRunnable(this));
            }
            // The callback runs as soon as loading is requested, not when the page has finished.
            if (callback != null) {
                callback.onComplete();
            }

        } else {
            File f = new File(url);
            if (f.exists()) {
                // Reads the widget's config first, so any reduced scale is in place before the
                // HTML is loaded.
                correctInitialScaleIfNeeded();
                if (webView.getParent() == null) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    webView.setLayoutParams(params);
                    addView(webView);
                }
                // Inserts the bridge script right after every literal "<head>". A page whose head
                // tag has attributes or different letter case gets no script.
                final String html = PPUtilities.readFileUtf8(url).replace("<head>", String.format("<head><script type=\"text/javascript\">%s</script>", bridgeScript));
                // The HTML is loaded one second later, and the callback waits for that runnable.
                webView.postDelayed(new LoadDataRunnable(this, html, callback), 1000);
            } else {
                // A missing local file still completes the callback, with nothing loaded.
                if (callback != null) {
                    callback.onComplete();
                }
            }
        }
    }

    @Override
    public void start(final CompletionCallback callback) {
        super.start(callback);
        if (webView != null) {
            // Blanks the page. The callback is completed here only when a web view exists, while
            // super.start also receives it.
            webView.loadUrl("about:blank");
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    @Override
    public void pause(CompletionCallback completionCallback) {
        super.pause(completionCallback);
        // Blanks the page through start(null), so start's own callback handling is skipped.
        start(null);
        if (completionCallback != null) {
            completionCallback.onComplete();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Blanks the page, removes the web view and drops it, so the next play builds a fresh one
        // with createWebView.
        start(null);
        removeView(webView);
        webView = null;
    }

    @Override
    protected void setVisibilityAnimated(int visibility, double delay, Callback callback) {
        super.setVisibilityAnimated(visibility, delay, callback);
        // GONE blanks the page. VISIBLE reloads it only if a web view already exists. Other values
        // do nothing extra.
        if (visibility == View.GONE) {
            start(null);
        } else if (visibility == View.VISIBLE && webView != null) {
            play(null, false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Records one analytics event per touch-down. Returning the superclass's result leaves
            // interception up to the superclass.
            AnalyticsManager.getInstance().trackUserEvent(overlay.getFolio().getTitle(), "webview", null, overlay.getTitle());
        }
        return super.onInterceptTouchEvent(event);
    }

    // 360-degree widgets are shown at half the initial scale.
    private void correctInitialScaleIfNeeded() {
        // config.json is read from the same folder as the page. Unparsable text or any missing key
        // lands in the catch and keeps the current scale.
        final String configJson = PPUtilities.readFileUtf8(new File(url).getParent() + "/config.json");
        try {
            final String id = new JSONObject(configJson).getJSONObject("manifest").getJSONObject("widget").getJSONObject("properties").getJSONObject("fileListProperty").getString("$id");
            if (id.equalsIgnoreCase("360files")) {
                // Half the normal percentage: zoom 1.5 gives 75.
                webView.setInitialScale((int) (initialZoom * 50));
            }
        } catch (JSONException | NullPointerException e) {
            Logger.warning("PPOverlayWebView.correctInitialScaleIfNeeded - This is not a 360 widget - " + e.getMessage());
        }
    }
}
