/*
 * Implements PdfEngine on PlugPDF. The constructor initialises the library and stores any failure
 * text in errorMessage rather than throwing. Documents are read fully into memory and opened from
 * the bytes; renderPage, renderScaled and getPageSize draw from the currently open doc, while
 * renderStream and renderRegion load their own stream, draw one page and close it. Searches run on
 * a new thread via SearchTask.
 */
package com.ralsavia.pdf.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;

import com.epapyrus.plugpdf.core.PDFDocument;
import com.epapyrus.plugpdf.core.PlugPDF;
import com.epapyrus.plugpdf.core.PlugPDFException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PlugPdfEngine extends PdfEngine {

	/**
	 * Horizontal padding, in line heights, added around search hits
	 */
    static final Integer SEARCH_PADDING = 10;

    /**
     * Open document, or null when none is loaded; pageCount is -1 in that state.
     */
    private PDFDocument doc;
    private int pageCount = -1;
    private String errorMessage;
    
    public PlugPdfEngine(Context context) {
    	super();
    	// Every exception is caught below, so construction always succeeds and only errorMessage
    	// shows a failure.
    	try {
    		Log.d("Version", PlugPDF.getVersionName());
    		
    		String license = "YOUR_PLUGPDF_LICENSE_KEY";
        	
    		PlugPDF.init(context, license);
    		
    		PlugPDF.enableUncaughtExceptionHandler();
    		PlugPDF.setUpdateCheckEnabled(false);
    		
		} catch (PlugPDFException.LicenseWrongProductVersion e) {
			errorMessage = "This license key is not valid for this version of the PlugPDF SDK.";
		} catch (PlugPDFException.LicenseTrialTimeOut e) {
			errorMessage = "Your trial period has expired.";
		} catch (PlugPDFException.LicenseUnusableOS e) {
			errorMessage = "This license key is not valid for the Android platform.";
		} catch (PlugPDFException.LicenseMismatchAppID e) {
			errorMessage = "This license key does not match the App ID.";
		} catch (PlugPDFException.InvalidLicense e) {
			errorMessage = "This license key is not valid.";
		} catch (Exception e) {
			if (e.getMessage() == null)
				errorMessage = "An unknown error occurred.";
			else
				errorMessage = e.getMessage();
		}
    }
    
	@Override
	public boolean isOpen() {
		return doc != null;
	}

	/**
	 * Precondition: a document must be open, since doc.release() is called without a null check.
	 */
	@Override
	public void closeDocument() {
		doc.release();		
    	doc = null;
    	pageCount = -1;
	}

	@Override
	public boolean loadDocument(InputStream docStream) {
		// True only when a document with at least one page is now open; exceptions and
		// out-of-memory errors give false.
		boolean opened = false;
        try {
        	byte[] docBuffer;
        	try {
        		docBuffer = readAll(docStream);
        	} finally {
        		// The stream is closed whether or not reading succeeded.
        		docStream.close();
        	}
        	
        	if (doc != null) {
        		closeDocument();
        	}
            doc = new PDFDocument(docBuffer, docBuffer.length, "");
            pageCount = doc.getPageCount();
            opened = (pageCount > 0);
            // A zero-page document counts as a failed load and is closed again.
            if (!opened) {
           		closeDocument();
            }
        } catch (Exception x) {
        	opened = false;
            Log.w("Acme.PdfRendering", "PlugPDFEngine.setPdfDoc - exception in libmupdf ", x);
        } catch (OutOfMemoryError e) {
        	opened = false;
        	Log.w("Acme.PdfRendering", "PlugPDFEngine.setPdfDoc - the pdf size exceeds the maximum availabe", e);
        	System.gc();
        }
        return opened;
	}
	
	/**
	 * Reads to end-of-stream in 1024-byte chunks without closing docStream; callers close it.
	 */
	final byte[] readAll(InputStream docStream) throws IOException {
		ByteArrayOutputStream res = new ByteArrayOutputStream();
		BufferedInputStream bis = new BufferedInputStream(docStream);
		BufferedOutputStream bos = new BufferedOutputStream(res);
		byte[] b = new byte[1024];
		for (int n = 0; (n = bis.read(b, 0, b.length))>= 0; ) {
			bos.write(b, 0, n);
		}
		// Without this flush, bytes still buffered would be missing from toByteArray.
		bos.flush();
		byte[] docBuffer = res.toByteArray();
		bos.close();
		return docBuffer;
	}

	/**
	 * index goes straight to PlugPDF, so it counts from 0, unlike pageId in the render methods.
	 */
	@Override
	public RectF getPageSize(int index) {
		RectF bounds = new RectF();
        PointF size = doc.getPageSize(index);
        bounds.set(0,0,size.x, size.y);
		return bounds;
	}

	@Override
	public Bitmap renderPage(int width, int height, int pageId, String docHashCode, String pdfFingerPrint) {
		Bitmap bm = Bitmap.createBitmap(width, height, PlugPDF.bitmapConfig());
		doc.drawPage(pageId-1, bm, width, height, 0, 0, width, height, 255 );
		return bm;
	}

	/**
	 * Draws the page at its size divided by scale and copies the window at bounds' top-left (also
	 * divided by scale) into an x0 by y0 bitmap; e.g. a 612-wide page at scale 0.5 is drawn 1224
	 * wide, and bounds.left 100 becomes offset 200.
	 */
	@Override
    public Bitmap renderScaled(float x0, float y0, RectF bounds, int pageId, String docHashCode, String pdfFingerPrint, double scale) {
		
		pageId = pageId-1; // callers count pages from 1, PlugPDF from 0
		
		int width = (int)x0;
		int height = (int)y0;
		Bitmap bm = Bitmap.createBitmap(width, height, PlugPDF.bitmapConfig());
		
		PointF size = doc.getPageSize(pageId);
		int pageWidth = (int)(size.x/scale);
		int pageHeight = (int)(size.y/scale);
		int left = (int)(bounds.left/scale);
		int top = (int)(bounds.top/scale);
		
		doc.drawPage(pageId, bm, pageWidth, pageHeight, left, top, width, height, 255 );
		return bm;
	}

	/**
	 * Copies a bitmapWidth x bitmapHeight window at offsetLeft/offsetTop of the page drawn at
	 * destWidth x destHeight, into an ARGB_8888 bitmap.
	 */
	@Override
	public Bitmap renderRegion(int destWidth, int destHeight, int offsetLeft, int offsetTop, int bitmapWidth, int bitmapHeight, boolean cropMarginsBeforeScale, InputStream pdfStream, int pageNo) {
		return renderRegionImpl(pdfStream, pageNo, destWidth, destHeight, offsetLeft, offsetTop, bitmapWidth, bitmapHeight, cropMarginsBeforeScale, Bitmap.Config.ARGB_8888);
	}
	
	@Override
	public Bitmap renderStream(int width, boolean cropMarginsBeforeScale, InputStream pdfStream, int pageNo) {
		return renderRegionImpl(pdfStream, pageNo, width, -1, 0, 0, width, -1, cropMarginsBeforeScale, PlugPDF.bitmapConfig());
	}

	/**
	 * Loads pdfStream, draws page pageNo (counted from 1) and closes the document after drawing
	 * even if drawing throws; returns null if loading fails.
	 */
	private Bitmap renderRegionImpl(InputStream pdfStream, int pageNo, int destWidth, int destHeight, int offsetLeft, int offsetTop, int bitmapWidth, int bitmapHeight, boolean cropMargins, Bitmap.Config backgroundColor) {
		// PlugPDF uses first page at index 0
		pageNo = pageNo-1;
		Bitmap bitmap = null;
        if (loadDocument(pdfStream)) {
        	
        	// E.g. a 600 x 800 page gives scale 0.75, so destWidth 300 yields a height of 400.
        	if (bitmapHeight < 0 || destWidth < 0) {
        		// derive the height from the page's aspect ratio
        		PointF pageSize = doc.getPageSize(pageNo);
        		float scale = pageSize.x/pageSize.y;
        		destHeight = (int)(destWidth/scale);
        		bitmapHeight = destHeight;
        	}
        	
        	try {
        		bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, backgroundColor);
        		// cropMargins picks 0x00 instead of the 0xFF passed as drawPage's last argument
        		// elsewhere.
        		int bgColor = cropMargins ? 0x00 : 0xFF;
        		doc.drawPage(pageNo, bitmap, destWidth, destHeight, offsetLeft, offsetTop, bitmapWidth, bitmapHeight, bgColor);
        	} finally {
        		closeDocument();
        	}
        }
        return bitmap;
	}

	/**
	 * Each call starts its own thread; SearchTask parses its own copy of the stream, so the
	 * engine's open document is untouched.
	 */
	@Override
	public void searchAsync(Handler callback, final Long requestId,
			InputStream pdfStream, String query, SearchCallback search) {
		Thread t = new Thread(new SearchTask(this, pdfStream, query, callback, search, requestId));
		t.start();
	}
	
}
