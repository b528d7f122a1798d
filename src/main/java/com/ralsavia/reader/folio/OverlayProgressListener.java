/*
 * Callback contract for reporting an overlay's playback progress to a listener.
 */
package com.ralsavia.reader.folio;

import com.ralsavia.reader.config.Callback;

public interface OverlayProgressListener {

	void onOverlayProgress(OverlayData oData, double progress, Callback playbackView);
}
