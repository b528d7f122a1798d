/*
 * Decodes one bitmap for the retrier's current value, or returns null.
 */
package com.ralsavia.reader.util;

import android.graphics.Bitmap;

public interface BitmapSource {

	Bitmap decode(int currentSize);
}
