/*
 * Decodes page images from files at a requested size and uses an AssetHost as the cache.
 * loadBitmap tries the cache for raster content; for other formats it checks for a PNG named by
 * the path's hash in the app cache directory. Failing that it runs loadWithRetry, which wraps a
 * SampledBitmapSource in a BitmapDecodeRetrier, and loadRegion does the same with a
 * RegionBitmapSource. Those sources call back into decodeScaled, decodeRegion2 and scaleToLimit,
 * which get their sample sizes from buildDecodeOptions. The public entry points are synchronized
 * on the loader.
 */
package com.ralsavia.reader.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.folio.ContentFormat;
import com.ralsavia.reader.util.debug.Logger;
import com.ralsavia.reader.view.AssetHost;

import java.io.File;
import java.io.IOException;

/**
 * Handles caching and decoding for Bitmap requests 
 */
public class BitmapLoader {

    private static final int MAX_BITMAP_SIZE = 2048;
       
    private final AssetHost bitmapCache;
    final String cacheDir = ((Context) ReaderApplication.getInstance()).getCacheDir().getAbsolutePath();
    
    public BitmapLoader(AssetHost bitmapCache) {
    	this.bitmapCache = bitmapCache;
    }

    private void cacheBitmap(String bitmapPath, Bitmap bitmap) {
        if (bitmap != null) {
        	bitmapCache.putBitmap(bitmapPath, bitmap);
        }
    }
    
    /**
     * Fits the file to width w and keeps its top h pixels (mode 1), with the sample size doubled
     * (scale 2). There is no cache lookup, no caching and no out-of-memory retry.
     */
    public synchronized Bitmap loadFromUri(Uri uri, int w, int h) {
    	String bitmapPath = new File(uri.getPath()).getAbsolutePath();
    	Bitmap result = decodeScaled(bitmapPath, new BitmapSize(w, h), 2, 1);
    	return result;
    }
    
    public synchronized Bitmap loadScaled(String path, ContentFormat type, int w, int h,
            boolean preferEmbedded, boolean isHighDensity) {
    	
    	return loadBitmap(path, type, new BitmapSize(w,h), preferEmbedded, isHighDensity, 0);
    }
    
    /**
     * A cached or preloaded bitmap is reused only when it is unrecycled and exactly the requested
     * size; otherwise a fresh decode is cached under the path. High density doubles the sample
     * size: a 2000x1500 image requested at 1000x750 samples at 2, or at 4.
     */
    public synchronized Bitmap loadBitmap(String bitmapPath, ContentFormat type, BitmapSize requestedSize, boolean preferEmbedded, boolean isHighDensity, int scaleMode) {

        int scale = 1;
        if (isHighDensity) {
            scale = 2;
        }

        Bitmap bitmap = loadPreloaded(bitmapPath, type, requestedSize, scale);
        
        if (bitmap == null || bitmap.isRecycled() || 
                sizesDiffer(requestedSize, new BitmapSize(bitmap.getWidth(), bitmap.getHeight()))) {
            
            // we have to load and cache it
            
            bitmap = loadWithRetry(bitmapPath, type, requestedSize, preferEmbedded, scale, scaleMode);
            cacheBitmap(bitmapPath, bitmap);
        }

        return bitmap;
    }
    
    /**
     * Raster paths are looked up in the AssetHost. Other formats count as preloaded when a file
     * named by the path's hashCode plus .png exists in the cache directory, and then bitmapPath is
     * decoded with options from buildDecodeOptions. Null means no preloaded bitmap.
     */
    private Bitmap loadPreloaded(String bitmapPath, ContentFormat type, BitmapSize requestedSize,
			int scale) {
    	Bitmap bitmap;
        if (type == ContentFormat.RASTER) {
        	bitmap = bitmapCache.loadBitmap(bitmapPath);
        } else {
            java.lang.String preloadedpdfpagepath = cacheDir+"/"+bitmapPath.hashCode()+ ".png";
            if (new File(preloadedpdfpagepath).exists()) {
                BitmapFactory.Options options = buildDecodeOptions(bitmapPath, requestedSize, scale);
                Bitmap bitma = BitmapFactory.decodeFile(bitmapPath, options);
            	bitmap = bitma;
                Log.d("ReaderApp", "using preloaded bitmap from pdf: "+preloadedpdfpagepath);
            } else {
            	bitmap = null;
            }
        }
		return bitmap;
	}

    /**
     * Reads the bounds first, then turns the same Options into a full-decode setup: the sample
     * size comes from calculateSampleSize, inJustDecodeBounds is cleared so decoding returns
     * pixels, dithering is off and pixels are purgeable. outWidth and outHeight keep the original
     * image size, which decodeScaled and decodeRegion2 depend on.
     */
    private BitmapFactory.Options buildDecodeOptions(String bitmapPath,
			BitmapSize requestedSize, int scale) {

		BitmapFactory.Options options = readBounds(bitmapPath);

		int inSampleSize = options.inSampleSize = calculateSampleSize(options, requestedSize, scale);
		
	    Logger.debug(String.format("requested size: %dx%d; image size : %dx%d; in sample size: %d",
	    		requestedSize.getWidth(), requestedSize.getHeight(), 
	    		options.outWidth, options.outHeight, 
	    		inSampleSize));
		
		options.inJustDecodeBounds = false;
		options.inDither = false;
		options.inPurgeable = true;
		
		return options;
	}

	/**
     * Decodes the bitmap, retrying with a larger sample size on OutOfMemoryError
     */
    public synchronized Bitmap loadWithRetry(String path, ContentFormat type, 
    		BitmapSize wh, boolean preferEmbedded, int scale, int scaleMode) {
    	
    	// The retrier starts at scale and adds one after each OutOfMemoryError. For raster
    	// content, SampledBitmapSource passes that value to decodeScaled as the sample-size
    	// multiplier.
    	BitmapSource source = new SampledBitmapSource(this, 
    			type, path, wh, scaleMode, preferEmbedded);
    	
    	return new BitmapDecodeRetrier(source, scale).start();
    }
    
    
	/**
	 * Options are computed once at scale 1, and the retrier starts from their sample size.
	 * RegionBitmapSource writes that size back into the same options on each raster attempt.
	 * Region results are not cached.
	 */
	public synchronized Bitmap loadRegion(String path, ContentFormat type, BitmapSize size, Rect region, boolean preferEmbedded) {

		BitmapFactory.Options options = buildDecodeOptions(path, size, 1);
		BitmapSource source = new RegionBitmapSource(this, type, 
				options, path, size, region, preferEmbedded);

		return new BitmapDecodeRetrier(source, options.inSampleSize).start();
	}

	private BitmapFactory.Options readBounds(String path) {
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options); // get orig size	
		return options;
	}
    
    /**
     * Shrinks uniformly only when a side exceeds MAX_BITMAP_SIZE and both requested sides are
     * positive, and bounds each side by the smaller of the request and the limit. Example:
     * 4096x3072 with request 3000x2000 gives min(2000/3072, 2048/4096) = 0.5, so the result is
     * 2048x1536.
     */
    Bitmap scaleToLimit(BitmapSize requestedSize, Bitmap bitmap) {

        if (requestedSize == null || bitmap == null) {
            return bitmap;
        }

        int width = requestedSize.getWidth();
        int height = requestedSize.getHeight();
        int widthBitmap = bitmap.getWidth();
        int heightBitmap = bitmap.getHeight();
        if (width > 0 && height > 0 && 
        		(widthBitmap > MAX_BITMAP_SIZE || heightBitmap > MAX_BITMAP_SIZE)) {

            // If these are larger than allowable, scale them down.

            float newScale = Math.min((float)(height <= MAX_BITMAP_SIZE ? height : MAX_BITMAP_SIZE) / heightBitmap , 
            		(float)(width <= MAX_BITMAP_SIZE ? width : MAX_BITMAP_SIZE) / widthBitmap);
            Matrix scaleMtx = new Matrix();
            scaleMtx.postScale(newScale, newScale);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, widthBitmap, heightBitmap, scaleMtx, true);
        }
        return bitmap;
    }

    /**
     * Takes the smaller of the rounded height and width ratios, then multiplies it by scale.
     * Example: 3000x2000 requested at 1000x1000 gives widthRatio 3 and heightRatio 2, so 2, or 4
     * with scale 2. An image within the request on both sides gets just scale.
     */
    private int calculateSampleSize(BitmapFactory.Options options, BitmapSize requestedSize, int scale) {  
        
        final int heightBitmap = options.outHeight;
        final int widthBitmap = options.outWidth;
        int inSampleSize = 1;
        int requestedHeight = requestedSize.getHeight();
        int requestedWidth = requestedSize.getWidth();
 
        
        if (heightBitmap > requestedHeight || widthBitmap > requestedWidth) {
 
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) heightBitmap / (float) requestedHeight);
            final int widthRatio =  Math.round((float) widthBitmap / (float) requestedWidth);
            
            // Choose the smallest ratio as inSampleSize value, this will guarantee a final image
            // with both dimensions larger than or equal to the requested height and width.
            if (heightRatio >= widthRatio) {
                inSampleSize = widthRatio;
            } else {
                inSampleSize = heightRatio;
            }
        }
        
        return scale*inSampleSize;
    }
    
    private boolean sizesDiffer(BitmapSize requestedSize, BitmapSize size) {
        int xDiff = requestedSize.getWidth() - size.getWidth();
        int yDiff = requestedSize.getHeight() - size.getHeight();
        return xDiff != 0 || yDiff != 0;
    }

    /**
     * width and height are the original image size while the decode itself is sampled, and
     * createScaledBitmap sets the final size. Mode 0 fits inside w x h and keeps the aspect ratio,
     * e.g. 2000x1000 into 500x500 gives factor 0.25 and a 500x250 result. Mode 1 scales to width w
     * and keeps the top h rows through decodeRegion2. Other modes stretch to exactly w x h. A
     * failed decode returns null.
     */
    Bitmap decodeScaled(String bitmapPath, 
    		BitmapSize requestedSize, int scale, int scaleMode) {

        Bitmap bitmap;
        
        int w = requestedSize.getWidth();
        int h = requestedSize.getHeight();
         
        BitmapFactory.Options options = buildDecodeOptions(bitmapPath, requestedSize, scale);
        
        int width = options.outWidth;
        int height = options.outHeight;
        
        if (scaleMode == 0) { // fit inside the requested size
            
            float sw = (float) w / width;            
            float scaleFactor = Math.min(sw, (float) h / height);
            
            bitmap = BitmapFactory.decodeFile(bitmapPath, options);

            w = (int) (width * scaleFactor);
            h = (int) (height * scaleFactor);

        } else if (scaleMode == 1) { // fit to width, keeping only the top of the requested height
            
            // Height of the whole image at width w, e.g. 1000x3000 at width 500 gives 1500.
            // decodeRegion2 maps the top region from this canvas back to image pixels.
            int scaledHeight = (int) ((float) w / width * height);
            bitmap = null;
            
            try {
                bitmap = decodeRegion2(bitmapPath, new BitmapSize(w, scaledHeight), 
                		new Rect(0, 0, w, h), options);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            bitmap = BitmapFactory.decodeFile(bitmapPath, options);
        }
        
        if (bitmap != null) {
			bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
        }
        
        return bitmap;
    }

	/**
	 * Maps region from canvas to image pixels by the ratio of the image's full width (from
	 * options) to the canvas width, then decodes only that rectangle with the options' sample
	 * size. Example: a 2000 px wide image on a 500 px canvas gives ratio 4, so (0,0,500,400)
	 * becomes (0,0,2000,1600). The finally block recycles the decoder even when decoding throws.
	 */
	Bitmap decodeRegion2(String path, BitmapSize canvasSize, Rect region, BitmapFactory.Options options) throws IOException {

		float ratio = (float)options.outWidth / (float)canvasSize.getWidth();
		
		Rect scaledRegion = new Rect();
		scaledRegion.left = (int) (region.left * ratio);
		scaledRegion.top = (int) (region.top * ratio);
		scaledRegion.right = (int) (region.right * ratio);
		scaledRegion.bottom = (int) (region.bottom * ratio);
		
    	BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(path, false);
    	try {
    		Bitmap portion = decoder.decodeRegion(scaledRegion, options);
    		return portion;
    	} finally {
    		decoder.recycle();
    	}
	}

}
