/*
 * Holds a menu icon with its page count and a URL filter. The bitmap is loaded on the first
 * getBitmap, under the name prefixed with "ui-reader-" at the stored scale, and is reused after
 * that.
 */
package com.ralsavia.reader.util;

import android.graphics.Bitmap;

import com.ralsavia.reader.util.menu.MenuIconLoader;

public class BitmapHolder {
	
	private final String name;
	private final MenuIconLoader provider;
	private final int scale;
	private Bitmap bitmap;
	private final int pages;
	private final StringFilter filter;
	
	public BitmapHolder(String name, MenuIconLoader provider, int scale, 
			int pages, StringFilter filter){
		
		this.name = name;
		this.provider = provider;
		this.scale = scale;
		this.pages = pages;
		this.filter = filter;
	}
	
	public Bitmap getBitmap(){
		
		if(bitmap == null){
			bitmap = provider.loadIcon("ui-reader-"+name, scale).getBitmap();
		}
		return bitmap;
	}
	
	public int getPages (){
		return pages;	
	}

	public boolean accepts(String url) {
		return filter.accepts(url);
	}
}
