/*
 * Decodes a bitmap through a BitmapSource and retries on OutOfMemoryError, raising the size
 * argument by one each time. start resets the counters and must come before decodeWithRetry.
 */
package com.ralsavia.reader.util;

import android.graphics.Bitmap;

public class BitmapDecodeRetrier {
	
	private final BitmapSource source;
	private final int initialSize;
	
	private int attempts;
	private int currentSize;

	public BitmapDecodeRetrier(BitmapSource source, int scale) {
		this.source = source;
		this.initialSize = scale;
	}
	
	public Bitmap start() {

		attempts = 1;
		currentSize = initialSize;
		
		return decodeWithRetry();
	}
	
    public Bitmap decodeWithRetry () {
        
        Bitmap toRet = null;
        try {
        	
        	toRet = source.decode(currentSize);
        	
        } catch (OutOfMemoryError ome) {
            
            System.gc();
            
            attempts++;
            
            // Three decodes at most, with initialSize, then +1, then +2; a third failure returns
            // null.
            if (attempts <= 3) {
            	
                currentSize ++;
                toRet = decodeWithRetry();
            }
        }
        return toRet;
    }

}
