/*
 * WebView subclass that applies one set of settings in every constructor and forwards scroll
 * changes to an optional listener. On API 11 to 18 it also schedules a hardware-layer redraw after
 * each touch. loadUrl catches a RuntimeException from the load and posts a LoadUrlRetry, which
 * goes back through the same override.
 */
package com.ralsavia.reader.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.util.ViewBoundsListener;
import com.ralsavia.reader.util.debug.Logger;

public class PPWebView extends WebView {

    /**
     * A single runnable instance, so repeated touches post the same object rather than a new one
     * per event.
     */
    private final Runnable layerInvalidator = new LayerInvalidator(this);
    private ViewBoundsListener scrollListener;

    public PPWebView(Context context) {
        super(context);
        setupWebView();
    }

    public PPWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView();
    }

    public PPWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupWebView();
    }

    /**
     * Called from every constructor so all instances share these settings.
     */
    private void setupWebView() {

        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        settings.setSaveFormData(false);
        settings.setSavePassword(false);

        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheEnabled(true);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // Built-in zoom is turned on only when this configuration flag is set; otherwise the
        // WebView default applies.
        if (PPConfiguration.getInstance().getBoolean("enable-folio-webview-zoom")) {
            settings.setBuiltInZoomControls(true);
        }
        
        // The nested checks apply each setting only from the API level that introduced it: display
        // zoom controls from 11, universal file access from 16, third-party cookies from 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Hides the on-screen zoom buttons while leaving pinch zoom as configured above.
            settings.setDisplayZoomControls(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                settings.setAllowUniversalAccessFromFileURLs(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
                }
            }
        }

        Logger.debug("PPWebView.initWebView - created webView [ " + settings.getUserAgentString() + " ]");
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        // on API 11 to 18, redraw a hardware layer shortly after each touch
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            this.postDelayed(layerInvalidator, 100);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is optional; with none set, only the superclass reacts to the scroll.
        if (scrollListener != null) {
            scrollListener.onBoundsChanged(this, l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedListener(final ViewBoundsListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void loadUrl(final String baseUrl) {
        try {
            super.loadUrl(baseUrl);
        } catch (RuntimeException e) {
            // The retry runs later on the view's message queue and calls this override again, so
            // another RuntimeException posts another retry.
            post(new LoadUrlRetry(this, baseUrl));
        }
    }

}
