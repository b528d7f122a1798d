/*
 * LRU bitmap cache keyed by string whose entries are sized in kilobytes, so maxSize is a kilobyte
 * budget; it is used through the AssetHost methods.
 */
package com.ralsavia.reader.view;

import android.graphics.Bitmap;
import android.util.Log;

public class BitmapCache extends android.support.v4.util.LruCache<String, Bitmap>implements AssetHost {

	public BitmapCache(int maxSize) {
		super(maxSize);

		Log.d("Ralsavia", "Asset Cache created. max size: " + maxSize + "; maximum availabe memory: " + (Runtime.getRuntime().maxMemory() / 1024));
	}

	// entry size in kilobytes
	@Override
	protected int sizeOf(String key, Bitmap value) {

		// Example: a 100x50 ARGB_8888 bitmap has 400 row bytes, so 400*50/1024 = 19 KB; integer
		// division rounds down.
		return value.getRowBytes() * value.getHeight() / 1024;
	}

	@Override
	public Bitmap loadBitmap(String key) {

		return get(key);
	}

	@Override
	public void putBitmap(String key, Bitmap value) {

		// An existing live entry is kept; a value only fills a missing or recycled slot, and null
		// keys or values are skipped because LruCache rejects nulls.
		Bitmap cachedValue = get(key);
		if (cachedValue == null || cachedValue.isRecycled()) {
			if (key != null && value != null) {
				put(key, value);
			}
		}
	}

	public void clearCache() {

		evictAll();
	}

	@Override
	public void recycleAndRemove(String key) {

		// The bitmap is recycled before removal, which frees its pixel memory.
		if (key != null && contains(key)) {
			final Bitmap bmp = get(key);
			bmp.recycle();
			remove(key);
		}
	}

	public boolean contains(String id) {

		boolean result = false;
		if (id != null) {
			result = get(id) != null;
		}
		return result;
	}

}
