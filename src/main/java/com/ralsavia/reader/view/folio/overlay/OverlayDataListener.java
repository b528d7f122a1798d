package com.ralsavia.reader.view.folio.overlay;

import com.ralsavia.reader.folio.OverlayData;

/**
 * Visits the overlay data of a container or content stack, one child at a time.
 */
public interface OverlayDataListener {

	void onDataReady(OverlayData overlayData);
}
