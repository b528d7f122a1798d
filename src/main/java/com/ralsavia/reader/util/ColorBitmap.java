/*
 * Holds a bitmap of a given size filled with a single color. The bitmap is created on the first
 * getBitmap call.
 */
package com.ralsavia.reader.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class ColorBitmap {
	private Bitmap bitmap;
	private int width;
	private int height;
	private int color = 0xFFFF0000;
	
	public ColorBitmap(int width, int height) {
		this.width = width;
		this.height = height;
	}
	
	public void setColor(int color) {
		this.color = color;
	}
	
	public Bitmap getBitmap() {
		// After the bitmap has been created, setColor no longer changes it.
		if(bitmap == null) {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas bitmapCanvas = new Canvas(bitmap);
			bitmapCanvas.drawColor(color);
		}
		
		return bitmap;
	}
}
