/*
 * Abstract PDF engine for loading, rendering and searching documents; create always returns a new
 * PlugPdfEngine. Page sizes, renderPage and renderScaled work on the document opened by
 * loadDocument, while renderStream and renderRegion take their own stream. searchAsync reports
 * hits, page progress and completion through a SearchCallback on the given Handler.
 */
package com.ralsavia.pdf.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;

import java.io.InputStream;

public abstract class PdfEngine {
	
	public abstract boolean loadDocument(InputStream pdfStream);
	public abstract boolean isOpen();
	public abstract void closeDocument();
	
	public abstract RectF getPageSize(int index);
	
	public abstract Bitmap renderPage(int width, int height, int pageId, String docHashCode, String pdfFingerPrint);
	public abstract Bitmap renderStream(int width, boolean cropMarginsBeforeScale, InputStream pdfStream, int pageNo);
	public abstract Bitmap renderRegion(int destWidth, int destHeight, int offsetLeft, int offsetTop, int bitmapWidth, int bitmapHeight, boolean cropMarginsBeforeScale, InputStream pdfStream, int pageNo);
	public abstract Bitmap renderScaled(float x0, float y0, RectF bounds, int pageId, String docHashCode, String pdfFingerPrint, double scale);

	public static PdfEngine create(Context ctx) {
		return new PlugPdfEngine(ctx);
	}
	
	public abstract void searchAsync(Handler callback, Long requestId, InputStream pdfStream, String query, SearchCallback search);
}
