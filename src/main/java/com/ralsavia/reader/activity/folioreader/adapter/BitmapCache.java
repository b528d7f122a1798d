/*
 * An LRU cache of bitmaps keyed by string, whose capacity counts kilobytes because each entry is
 * weighed by its pixel data size.
 */
package com.ralsavia.reader.activity.folioreader.adapter;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapCache extends LruCache<String, Bitmap> {
	
	final ThumbnailAdapter adapter;
	
	BitmapCache(ThumbnailAdapter adapter, int capacity){
		super(capacity);
		this.adapter = adapter;
	}
	
	@Override
	protected int sizeOf(String key, Bitmap value){
		return bitmapSizeKb(key, value);
	}
	
	protected int bitmapSizeKb(String key, Bitmap value){
		// Example: a 190-pixel-wide ARGB_8888 row takes 760 bytes; 250 rows make 190000 bytes,
		// which integer division turns into 185 KB.
		return value.getRowBytes() * value.getHeight() / 1024;
	}
}
