// Stand-in for com.epapyrus.plugpdf.core.PDFDocument (ePapyrus PlugPDF, a licensed commercial renderer that no
// registry serves). A document opens only under an accepted licence, which the stand-in's PlugPDF.init never
// gives, so the constructor refuses; the members below are never reached.
package com.epapyrus.plugpdf.core;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

public class PDFDocument {

    public PDFDocument(byte[] buffer, int length, String password) throws PlugPDFException {
        if (!PlugPDF.isLicensed()) {
            throw new PlugPDFException.InvalidLicense("PlugPDF is not licensed.");
        }
    }

    public int getPageCount() {
        throw new IllegalStateException("no open document");
    }

    public PointF getPageSize(int page) {
        throw new IllegalStateException("no open document");
    }

    public void drawPage(int page, Bitmap bitmap, int pageWidth, int pageHeight, int left, int top,
            int width, int height, int alpha) {
        throw new IllegalStateException("no open document");
    }

    public RectF[] getSearchPage(int page, String query, boolean caseSensitive) {
        throw new IllegalStateException("no open document");
    }

    public String extractText(int page, RectF bounds) {
        throw new IllegalStateException("no open document");
    }

    public void release() {
    }
}
