package com.ralsavia.reader.view;

import android.graphics.Bitmap;

/**
 * Holds the decoded bitmaps of folio assets by their path.
 */
public interface AssetHost {

	Bitmap loadBitmap(String key);

	void putBitmap(String key, Bitmap value);

	void recycleAndRemove(String key);
}
