/*
 * Hyperlink overlay. It swaps between a pressed and a normal image while it is touched, and on a
 * confirmed single tap it reports an analytics event and asks the reader activity to open the link
 * with the overlay's confirmation and in-app flags. Every touch is claimed through onDown.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;

import com.ralsavia.reader.activity.folioreader.PPFolioReaderActivity;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.folio.HyperlinkOverlayData;
import com.ralsavia.reader.util.debug.Assertions;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.view.AssetHost;
import com.ralsavia.reader.view.folio.InterceptScrollView;
import com.ralsavia.reader.view.folio.PPFolioViewPager;

/**
 * 
 * View for hyperlink elements
 *
 */
public class HyperlinkOverlayView extends OverlayView {
	private Drawable pressedDrawable;
	private Drawable normalDrawable;
	
	public HyperlinkOverlayView(Context context, BoundsProvider boundsProvider, HyperlinkOverlayData overlayData, float initialZoom, AssetHost assetHost, InterceptScrollView interceptScrollView, PPFolioViewPager pager, boolean landscape) {
		super(context, overlayData, boundsProvider, initialZoom, assetHost, interceptScrollView, pager, landscape);
		// Either state image may be missing. In that case its drawable stays null, and showing it
		// clears the background.
		if (overlayData.getDownStateUri() != null) {
			this.pressedDrawable = BitmapDrawable.createFromPath(overlayData.getDownStateUri().toString());
		}
		if (overlayData.getUpStateUri() != null) {
			this.normalDrawable = BitmapDrawable.createFromPath(overlayData.getUpStateUri().toString());
			// The normal image is shown until the first touch.
			this.setBackgroundDrawable(this.normalDrawable);
		}
		// backgroundColor is set to green at alpha 90 out of 255.
		this.backgroundColor = Color.argb(90, 0, 255, 0);
	}
	
	public HyperlinkOverlayData getHyperlinkOverlayData() {
		return (HyperlinkOverlayData) this.overlayData;
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public boolean onTouchEvent(MotionEvent event) {
		// The background is updated for every touch event before the base class handles it.
		Drawable selectedDrawable = selectDrawable(event);
		// Below Jelly Bean, setBackground is unavailable, so the deprecated setBackgroundDrawable
		// is used.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			this.setBackgroundDrawable(selectedDrawable);
		} else {
			this.setBackground(selectedDrawable);
		}
		return super.onTouchEvent(event);
	}

	private Drawable selectDrawable(MotionEvent event) {
		// The normal image is the default, so UP, CANCEL and any other action restore it when the
		// finger lifts.
		Drawable selectedDrawable = this.normalDrawable;
		int action = event.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				selectedDrawable = this.pressedDrawable;
				break;
			case MotionEvent.ACTION_MOVE:
				// Dragging outside the view shows the normal image, and moving back inside shows
				// the pressed image again.
				selectedDrawable = this.isTouchOutside(event) ? this.normalDrawable : this.pressedDrawable;
				break;
			case MotionEvent.ACTION_UP:
			default:
				// nothing to do
		}
		return selectedDrawable;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true claims every gesture, so the tap callbacks below are reached.
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// The context must be a PPFolioReaderActivity; any other context makes this cast throw
		// ClassCastException.
		PPFolioReaderActivity uiCallback = (PPFolioReaderActivity) this.getContext();
		Assertions.assertTrue(uiCallback != null);
		HyperlinkOverlayData hyperlinkData = (HyperlinkOverlayData) this.overlayData;
		Assertions.assertTrue(hyperlinkData != null);
		// The link is tracked and opened only when both values are non-null. The tap is reported
		// as consumed either way.
		if ((uiCallback != null) && (hyperlinkData != null)) {
			// send tapping event
			AnalyticsManager.getInstance().trackUserEvent(hyperlinkData.getFolio().getTitle(), "hyperlink", hyperlinkData.getUrl(), hyperlinkData.getTitle());
			Logger.debug(String.format("HyperlinkOverlayView.OnTapped - id: %s, url: %s, requestConfirmation: %s", hyperlinkData.getTitle(), hyperlinkData.getUrl(), hyperlinkData.isConfirmationRequested()));
			// ask UI to open the link
			uiCallback.openLink(hyperlinkData.getUrl(), hyperlinkData.isConfirmationRequested(), hyperlinkData.isOpenInApp());
		}
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

}
