/*
 * Decodes a whole image for BitmapLoader.loadWithRetry. Raster files go through decodeScaled, with
 * the retrier's value as the sample-size multiplier and the stored scale mode. Other formats are
 * rendered from the PDF page cache at the requested width only. Any non-null result is then capped
 * by scaleToLimit.
 */
package com.ralsavia.reader.util;

import android.graphics.Bitmap;

import com.ralsavia.reader.folio.ContentFormat;
import com.ralsavia.reader.util.pdfcache.PdfPageCache;

class SampledBitmapSource implements BitmapSource {

	final String path;
	final BitmapSize size;
	final int mode;
	final boolean preferEmbedded;
	final com.ralsavia.reader.util.BitmapLoader owner;
	final ContentFormat type;

	SampledBitmapSource(BitmapLoader owner, ContentFormat type, String path,
			BitmapSize size, int mode, boolean preferEmbedded) {
		
		this.owner = owner;
		this.type = type;
		this.path = path;
		this.size = size;
		this.mode = mode;
		this.preferEmbedded = preferEmbedded;
	}
	
	@Override
    public Bitmap decode(int currentSize) {
        
        Bitmap bitmap;
        if (type == ContentFormat.RASTER) {
        	bitmap = owner.decodeScaled(path, size, currentSize, mode);
        } else {
            bitmap = PdfPageCache.getInstance().renderFromPdf(path, size.getWidth(), preferEmbedded);
        }
        
        if(bitmap != null){
        	bitmap = owner.scaleToLimit(size, bitmap);
        }
        return bitmap;
    };
}
