/*
 * Maps an overlay's data to the Rect that gives that overlay's bounds.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.graphics.Rect;

import com.ralsavia.reader.folio.OverlayData;

public interface BoundsProvider {
    Rect getBounds(OverlayData overlayData);
}
