/*
 * Image overlay: it builds a PageImageView for the asset that matches the orientation and sizes it
 * from the asset size times both zoom factors. The image is aligned by the overlay's
 * justifications. Each time the view becomes visible it reloads the image with
 * BackgroundResetCallback as the dismiss listener, and it frees the image on detach. When no asset
 * matches the initial orientation, overlayView stays null, and the visibility and detach handlers
 * do nothing.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.folio.ContentFormat;
import com.ralsavia.reader.folio.Dimensions;
import com.ralsavia.reader.folio.ImageOverlayHorizontal;
import com.ralsavia.reader.folio.ImageOverlay;
import com.ralsavia.reader.folio.OverlayAsset;
import com.ralsavia.reader.folio.SizedSource;
import com.ralsavia.reader.folio.ImageOverlayVertical;
import com.ralsavia.reader.util.DismissListener;
import com.ralsavia.reader.view.AssetHost;
import com.ralsavia.reader.view.folio.InterceptScrollView;
import com.ralsavia.reader.view.folio.PageImageView;
import com.ralsavia.reader.view.folio.PPFolioViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * view of an image overlay
 *
 */
public class ImageOverlayView extends OverlayView {

    /**
     * imageOverlayData is the same overlay data, kept with its image type; BackgroundResetCallback
     * reads both of these fields.
     */
    final ImageOverlay imageOverlayData;
    PageImageView overlayView;
    
	public ImageOverlayView(Context context, BoundsProvider boundsProvider, boolean landscape, float initialZoom, AssetHost assetHost, InterceptScrollView interceptScrollView, PPFolioViewPager pager, ImageOverlay overlayData) {
		super(context, overlayData, boundsProvider, initialZoom, assetHost, interceptScrollView, pager, landscape);
		this.imageOverlayData = overlayData;
		createImageView(landscape);		
		this.applyGravity();
		if (ReaderApplication.debugOverlays) {
			this.backgroundColor = Color.argb(30, 255, 255, 0);
		}
	}
	
    private void createImageView(boolean landscape) {
    	// The asset is picked by orientation: the first asset whose isLandscape() equals the flag.
    	OverlayAsset assetData = findAssetByFlag(this.getAssetDataList(), landscape);

    	if (assetData != null) {
    		// The thumbnail may be null when no PDF thumbnail exists for this orientation.
    		SizedSource thumbnailData = this.buildAssetData(landscape);

    		this.overlayView = new PageImageView(this.getContext(), thumbnailData, assetData, this.initialZoom, pageListener);
    		// measureAsset sets the layout params on overlayView, so it must run after the image
    		// view is created.
    		this.measureAsset(assetData);
    		if (assetData.getLayout() == ContentFormat.PDF) {
    			// For PDF assets, the overlay itself gets the data's background colour.
    			this.setBackgroundColor(this.imageOverlayData.getBackgroundColor());
    		}
    		this.addView(this.overlayView);
    		this.overlayView.setBackgroundColor(this.backgroundColor);
    	}
	}
    
    private List<OverlayAsset> getAssetDataList() {
    	List<OverlayAsset> assetsData = this.imageOverlayData.getOverlayAssets();
    	// The result is never null, so findAssetByFlag can iterate it without a check.
    	return (assetsData != null) ? assetsData : new ArrayList<OverlayAsset>(0);
    }

    private SizedSource buildAssetData(boolean landscape) {
		SizedSource thumbnailData = null;
		List<OverlayAsset> thumbnails = this.imageOverlayData.getPdfThumbnails();
		if (thumbnails != null) {
		    OverlayAsset assetData = findAssetByFlag(thumbnails, landscape);
			if (assetData != null) {
			    String thumbnailPath = assetData.getUri().toString();
			    Dimensions thumbnailSize = assetData.getSize();
			    thumbnailData = new SizedSource(thumbnailPath, thumbnailSize);
			}
		}
		return thumbnailData;
	}

	/**
	 * Align the image inside the view, following the overlay justifications
	 */
	private void applyGravity() {
		// Both axes start as CENTER, and a justification value not handled by the switch keeps
		// CENTER. For example, TOP with RIGHT gives Gravity.TOP | Gravity.RIGHT.
		int vg = Gravity.CENTER;
		int hg = Gravity.CENTER;
		ImageOverlayVertical vJustify = this.imageOverlayData.getVerticalJustification();
		// A null justification makes this enum switch throw NullPointerException.
		switch (vJustify) {
			case PP_IMAGE_OVERLAY_TOP:
				vg = Gravity.TOP;
				break;
			case PP_IMAGE_OVERLAY_CENTERVERTICAL:
				vg = Gravity.CENTER_VERTICAL;
				break;
			case PP_IMAGE_OVERLAY_BOTTOM:
				vg = Gravity.BOTTOM;
				break;
			default:
				vg = Gravity.CENTER;
		}
		ImageOverlayHorizontal hJustify = this.imageOverlayData.getHorizontalJustification();
		switch (hJustify) {
			case PP_IMAGE_OVERLAY_RIGHT:
				hg = Gravity.RIGHT;
				break;
			case PP_IMAGE_OVERLAY_CENTERHORIZONTAL:
				hg = Gravity.CENTER_HORIZONTAL;
				break;
			case PP_IMAGE_OVERLAY_LEFT:
				hg = Gravity.LEFT;
				break;
			default:
				break;
		}
		this.setGravity(vg | hg);
	}

	/**
	 * The first asset whose orientation matches is returned, or null. The list must not be null.
	 */
	private OverlayAsset findAssetByFlag(List<OverlayAsset> assetsData, boolean flag) {
		OverlayAsset assetData = null;
		Iterator<OverlayAsset> assetsIterator = assetsData.iterator();
		while (assetsIterator.hasNext()) {
			assetData = assetsIterator.next();
			if (assetData.isLandscape() == flag) {
				return assetData;
			}
		}
		return null;
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		if (this.overlayView != null) {
			if (visibility == View.VISIBLE) {
				// Only a change to VISIBLE acts. The image is cleared and then reloaded for the
				// current orientation's scaled size, with a listener that resets the background
				// when the display ends.
				Rect layoutBounds = this.getAssetBounds(this.isReversed());
				this.overlayView.clearImage();
				DismissListener dl = new BackgroundResetCallback(this);				
				this.overlayView.loadIfChanged(layoutBounds, this.zoom, dl);
			}
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (this.overlayView != null) {
			// The image is recycled and cleared together, so the next VISIBLE change reloads it.
			this.overlayView.recycleImage();
			this.overlayView.clearImage();
		}
	}
	
    @Override
    public void applyLayout(RelativeLayout.LayoutParams imageLayout, float actualZoom, boolean landscape) {
        super.applyLayout(imageLayout, actualZoom, landscape);
    	// This is called to resize the image view for the new orientation; the returned bounds are
    	// not kept.
    	this.getAssetBounds(landscape);
    }

	private Rect getAssetBounds(boolean orientation) {
		Rect r = new Rect();
	    List<OverlayAsset> asset = getAssetDataList();
	    OverlayAsset portraitAsset = findAssetByFlag(asset, orientation);
		// When no asset matches the orientation, the result is an empty Rect and the image view
		// keeps its size.
		if (portraitAsset != null) {
			r = this.measureAsset(portraitAsset);
		}
		return r;
	}

	private Rect measureAsset(OverlayAsset asset) {
		Rect r = new Rect();
    	if (asset != null) {
			Dimensions size = asset.getSize();
			// Both zoom factors multiply the asset size, and the result is truncated. For example,
			// 400x300 with initialZoom 0.75 and zoom 1 gives 300x225.
			int o_width = (int) (size.getWidth()*this.initialZoom * this.zoom);
			int o_height = (int) (size.getHeight()*this.initialZoom*this.zoom);
			RelativeLayout.LayoutParams overlayImageLP = new RelativeLayout.LayoutParams(o_width, o_height);
			this.overlayView.setLayoutParams(overlayImageLP);
			this.overlayView.invalidate();
			// The returned rect starts at the origin and has the image view's new size.
			r = new Rect(0, 0, o_width, o_height);
    	}
		return r;
	}
}
