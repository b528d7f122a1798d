/*
 * Shows one folio asset's content rendition in a WebView, sized from the rendition's size times a
 * base scale. The constructor works out the file path, adds a JavaScript touch interface and
 * installs AssetWebViewClient, which loads that interface's script after each page finishes. The
 * page loads only on the first render after construction or after clearImage, and that call's
 * scale becomes the zoom used by the zoomed sizes. Each touch goes through a gesture detector,
 * then a stored touch listener, then the WebView's own handling.
 */
package com.ralsavia.reader.view.folio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebSettings;

import com.ralsavia.reader.activity.folioreader.PPFolioReaderActivity;
import com.ralsavia.reader.folio.Dimensions;
import com.ralsavia.reader.folio.ElementParser;
import com.ralsavia.reader.folio.ImageOverlayData;
import com.ralsavia.reader.folio.PanelType;
import com.ralsavia.reader.folio.StackAsset;
import com.ralsavia.reader.util.DismissListener;
import com.ralsavia.reader.view.PPWebView;

public class AssetWebView extends PPWebView implements PageView {

    private GestureDetector gestureDetector;
    private float baseScale;
    private Dimensions scaledSize;
    WebAssetViewTouchInterface touchInterface;

    @SuppressLint("AddJavascriptInterface")
	public AssetWebView(Context context,
			StackAsset asset, float baseScale) {
		super(context);

        gestureListener = new WebGestureListener(this, this);
		gestureDetector = new GestureDetector(getContext(), gestureListener);

        WebSettings webSettings = this.getSettings();

        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);  // Page not rendered at designed scale

        // baseScale must be set before setAsset runs, because setAsset multiplies the layout size
        // by it; while it is still 0 the scaled size would be 0 by 0.
        this.baseScale = baseScale;            // Set scale for page size
		setAsset(asset);    // Set asset and resource path

        touchInterface = new WebAssetViewTouchInterface(this);
		// The interface is reachable under touchInterface.getName(). AssetWebViewClient loads its
		// script after every page finishes.
		addJavascriptInterface(touchInterface, touchInterface.getName());


        // The cast requires the context to be a PPFolioReaderActivity; any other context throws
        // ClassCastException here.
        AssetWebViewClient fwvc = new AssetWebViewClient(this, (PPFolioReaderActivity)getContext());
        setWebViewClient(fwvc);
	}

	private void setAsset(StackAsset asset) {
		final ImageOverlayData contentData = ElementParser.findFirstOfType(asset.getRenditions(), PanelType.CONTENT);
        Dimensions layoutSize = contentData.getSize();

        // Each side is truncated to int both before and after scaling, so a width of 1024.6 at
        // baseScale 0.75 gives 1024 × 0.75 = 768.
        int w = (int) ((int) layoutSize.getWidth() * baseScale);
        int h = (int) ((int) layoutSize.getHeight() * baseScale);

        this.scaledSize = new Dimensions(w, h);

        assetPath = contentData.getSource();

        // The asset id becomes a URL fragment, as in page.html#intro, and is then cleared on the
        // asset, so a later setAsset with the same asset gets no fragment.
        String fragment = asset.getAssetId();
		if(!TextUtils.isEmpty(fragment)){
            assetPath += "#" + fragment;
			asset.setAssetId(null);
		}
	}

    /**
     * Holds the scale from the last load; only getZoomedWidth and getZoomedHeight use it.
     */
    float zoom = 1;

    private void setZoomAndLoad(float zoom) {
        this.zoom = zoom;

        this.loadUrl("file://"+assetPath);
    }

    private String assetPath;

    private boolean assetLoaded;
	@Override
	public void clearImage() {
		// Resetting the flag lets the next render load the asset again.
		loadUrl("about:blank");
		assetLoaded = false;
	}

	public int getZoomedHeight() {
        return (int) (getScaledSize().getHeight() * zoom);
	}

    public int getZoomedWidth() {
        return (int) (getScaledSize().getWidth() * zoom);
    }

	@Override
	public int getScaledHeight() {
        return (int) getScaledSize().getHeight();
	}

	@Override
	public int getScaledWidth() {
		return (int) getScaledSize().getWidth();
	}

	@Override
	public Dimensions getScaledSize() {
		return scaledSize;
	}

	@Override
	public void render(Rect viewport, float scale) {
        applyScaleWithCallback(viewport, scale, null);
	}

	/**
	 * Only the first call after construction or clearImage loads, and its scale becomes zoom.
	 * Viewport and listener are not used.
	 */
	public void applyScaleWithCallback(Rect viewport, float scale, DismissListener listener) {
		if(!assetLoaded) {
			setZoomAndLoad(scale);
			assetLoaded = true;
		}
	}

    private WebGestureListener gestureListener;

	@Override
	public void setOnTouchListener(OnTouchListener listener){
		// The listener is kept here instead of being passed to super, so onTouchEvent alone
		// decides when it runs.
		touchListener = listener;
	}

	private OnTouchListener touchListener;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean propagate = gestureDetector.onTouchEvent(event);
		// The listener sees every down event plus any event the detector did not consume.
		// WebGestureListener consumes scrolls and flings, so those events skip the listener.
		if(touchListener != null && (MotionEvent.ACTION_DOWN == event.getAction() || !propagate)) {
			touchListener.onTouch(this, event);
		}
		// The WebView always gets the event as well, so its own handling runs whatever the
		// detector returns.
		super.onTouchEvent(event);
		return propagate;
	}
}
