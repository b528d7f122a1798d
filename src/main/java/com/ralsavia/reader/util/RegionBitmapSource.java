/*
 * Decodes one rectangular region for BitmapLoader.loadRegion, called by BitmapDecodeRetrier with a
 * sample size that grows after each out-of-memory failure. Raster content goes through the
 * loader's decodeRegion2 with that sample size and is resized to the region's pixel size. Other
 * formats are rendered by the PDF page cache. An IOException is printed and yields null.
 */
package com.ralsavia.reader.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.ralsavia.reader.folio.ContentFormat;
import com.ralsavia.reader.util.pdfcache.PdfPageCache;

import java.io.IOException;

class RegionBitmapSource implements BitmapSource {
	
	final ContentFormat type;
	final BitmapFactory.Options options;
	final String path;
	final BitmapSize size;
	final Rect region;
	final boolean preferEmbedded;
	final BitmapLoader owner;

	RegionBitmapSource(BitmapLoader owner, ContentFormat type, BitmapFactory.Options options, String path,
			BitmapSize size, Rect region, boolean preferEmbedded) {
		this.owner = owner;
		this.type = type;
		this.options = options;
		this.path = path;
		this.size = size;
		this.region = region;
		this.preferEmbedded = preferEmbedded;
		
	}

	@Override
    public Bitmap decode(int currentSize) {
        
        Bitmap bitmap = null;
        
        try {
            
            if (type == ContentFormat.RASTER) {
            	
                // Writes the retry's sample size into the shared options, which then keep the last
                // value tried.
                options.inSampleSize = currentSize;
                bitmap = Bitmap.createScaledBitmap(owner.decodeRegion2(path, 
                		size, region, options), region.width(), region.height(), false);
                
            } else {
            	
                bitmap = PdfPageCache.getInstance().renderFromPdfRect(path, size, region, preferEmbedded);
            }
            
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
