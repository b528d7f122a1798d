/*
 * Background search over a PDF stream: run parses its own PlugPDF document from the stream,
 * searches each page in turn, and posts notifier Runnables to handler so callback runs on that
 * handler's thread. For each page, hit notifications are posted before that page's done
 * notification, and a final SearchDoneNotifier is posted even after an exception. Reported page
 * numbers count from 0.
 */
package com.ralsavia.pdf.render;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;

import com.epapyrus.plugpdf.core.PDFDocument;

import java.io.InputStream;

class SearchTask implements Runnable {
	final Handler handler;
	final SearchCallback callback;
	final Long requestId;
	final InputStream stream;
	final String query;
	final PlugPdfEngine engine;
	
	SearchTask(PlugPdfEngine engine, InputStream pdfStream, String query, Handler handler, SearchCallback callback, Long requestId) {
		this.engine = engine;
		this.stream = pdfStream;
		this.query = query;
		this.handler = handler;
		this.callback = callback;
		this.requestId = requestId;
	}
	
	@Override
	public void run() {
		PDFDocument doc = null; 
		try {
        	byte[] docBuffer = engine.readAll(stream);
        	stream.close();
        	
            doc = new PDFDocument(docBuffer, docBuffer.length, "");
            int pageCount = doc.getPageCount();
            for (int p=0; p<pageCount; p++) {
            	// A null result is skipped, still followed by the page-done notice.
            	RectF[] hits = doc.getSearchPage(p, query, false);
            	if (hits != null) {
	            	for (int h=0; h<hits.length; h++) {
	            		RectF bounds = hits[h];
	            		int lineHeight = (int)(bounds.bottom - bounds.top);
		            	Rect bbox = new Rect(0, 0, 0, 0);
		            	// bbox keeps the exact hit, rounded before bounds is widened in place
		            	// below.
		            	bounds.round(bbox);
		            	
		            	// widen the search box so that we get a context line
		            	bounds.left -= PlugPdfEngine.SEARCH_PADDING * lineHeight;
		            	// With lineHeight 12, left and right move out by 120, top moves up by 6
		            	// and bottom down by 12.
		            	bounds.top -= lineHeight/2;
		            	bounds.right += PlugPdfEngine.SEARCH_PADDING * lineHeight;
		            	bounds.bottom += lineHeight;
		            	
		            	String contextText = doc.extractText(p, bounds);
		            	// Text stays empty unless the query appears case-insensitively; for
		            	// multi-line context, the last matching line replaces the whole block.
		            	String text = "";
		            	if (contextText.toLowerCase().contains(query.toLowerCase())) {
		            		text = contextText;
		            	}
		            	if (contextText.contains("\n")) {
		            		for (String s : contextText.split("\n")) {
		            			if (s.toLowerCase().contains(query.toLowerCase())) {
			            			text = s;
			            		}	
		            		}
		            	}
		            	
            			// Context without the query produces no hit.
            			if (!text.isEmpty()) {
		            		final SearchResult searchResult = new SearchResult(text, null, query, bbox);
			            	final int pageNo = p;
			            	handler.post(new SearchHitNotifier(this, searchResult, pageNo));
		            	}
	            	}
            	}    
            	handler.post(new PageDoneNotifier(this, p));
            }
        	
            doc.release();
            
        } catch (Exception x) {
        	if (doc != null)
        		doc.release();
            Log.w("Acme.PdfRendering", "PlugPDFEngine.search - exception in libplugpdf ", x);
        } catch (OutOfMemoryError e) {
        	if (doc != null)
        		doc.release();
        	Log.w("Acme.PdfRendering", "PlugPDFEngine.search - the pdf size exceeds the maximum availabe", e);
        	System.gc();
        } finally {
        	// Closes the stream again on every path, including when readAll throws; errors from a
        	// second close are ignored.
        	try { stream.close(); } catch (Exception ignored) { }
        }
        
        handler.post(new SearchDoneNotifier(this));
	}
}
