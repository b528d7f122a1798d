package com.ralsavia.reader.view;

import android.graphics.Bitmap;
import android.util.Log;

public class BitmapCache extends android.support.v4.g.g<String, Bitmap>implements AssetHost {

	public BitmapCache(int maxSize) {
		super(maxSize);

		Log.d("Ralsavia", "Asset Cache created. max size: " + maxSize + "; maximum availabe memory: " + (Runtime.getRuntime().maxMemory() / 1024));
	}

	// entry size in kilobytes
	@Override
	protected int b(String key, Bitmap value) {

		return value.getRowBytes() * value.getHeight() / 1024;
	}

	@Override
	public Bitmap get(String key) {

		return a(key);
	}

	@Override
	public void put(String key, Bitmap value) {

		Bitmap cachedValue = get(key);
		if (cachedValue == null || cachedValue.isRecycled()) {
			if (key != null && value != null) {
				a(key, value);
			}
		}
	}

	public void clearCache() {

		a();
	}

	@Override
	public void recycleAndRemove(String key) {

		if (key != null && contains(key)) {
			final Bitmap bmp = a(key);
			bmp.recycle();
			b(key);
		}
	}

	public boolean contains(String id) {

		boolean result = false;
		if (id != null) {
			result = a(id) != null;
		}
		return result;
	}

}
