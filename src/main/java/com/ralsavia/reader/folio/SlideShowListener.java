/*
 * Receives the URI and format of each slide a slide show switches to.
 */
package com.ralsavia.reader.folio;

import android.net.Uri;

public interface SlideShowListener {

	void onOverlayChanged(Uri source, ContentFormat format);
}
