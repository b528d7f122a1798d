/*
 * A plain overlay view: it adds nothing to the base OverlayView except a call to showDebugInfo
 * once the base constructor has run.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.content.Context;

import com.ralsavia.reader.folio.OverlayData;
import com.ralsavia.reader.view.AssetHost;
import com.ralsavia.reader.view.folio.InterceptScrollView;
import com.ralsavia.reader.view.folio.PPFolioViewPager;

public class GenericOverlayView extends OverlayView {

	public GenericOverlayView(Context context, BoundsProvider boundsProvider, boolean landscape, float initialZoom, AssetHost assetHost, InterceptScrollView interceptScrollView, PPFolioViewPager pager, OverlayData overlayData) {
		super(context, overlayData, boundsProvider, initialZoom, assetHost, interceptScrollView, pager, landscape);
		this.showDebugInfo();
	}
}
