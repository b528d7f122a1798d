/*
 * AsyncTask that decodes one page for a PageImageView and applies the result on the UI thread. The
 * constructor snapshots the view's loader, zoomed size, source, format, PDF flag and zoom, so
 * later changes to the view do not affect a running load.
 */
package com.ralsavia.reader.view.folio;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.folio.ContentFormat;
import com.ralsavia.reader.util.BitmapLoader;
import com.ralsavia.reader.util.BitmapSize;
import com.ralsavia.reader.util.DismissListener;

public class PageLoadTask extends AsyncTask {
	private BitmapLoader retriever;
	private PageImageView view;
	private float zoomLevel;
	private int width;
	private int height;
	private Rect clipRect;
	private boolean pdfAsset;
	private String assetSource;
	private ContentFormat type;
	private DismissListener callback;
	private long startTime;


	@Override
	protected Object doInBackground(Object[] params) {
		return decode((Void[]) params);
	}


	@Override
	protected void onPostExecute(Object result) {
		deliver((Bitmap) result);
	}


	public PageLoadTask(PageImageView view, Rect clipRect, DismissListener callback) {
		this.view = view;
		this.clipRect = clipRect;
		this.callback = callback;
		retriever = view.getImageRetriever();
		width = view.getZoomedWidth();
		height = view.getZoomedHeight();
		assetSource = view.getAssetSource();
		type = view.getmType();
		pdfAsset = view.isPdfAsset();
		zoomLevel = view.getZoomLevel();
	}


	protected Bitmap decode(Void... params) {
		startTime = System.currentTimeMillis();
		Bitmap bitmap;
		BitmapSize size = new BitmapSize(width, height);
		if (zoomLevel > 1.0f) {
			if (clipRect == null) {
				// Without a clip rect the whole zoomed page is requested, and the field keeps that
				// rect for the translation in deliver.
				clipRect = new Rect(0, 0, size.getWidth(), size.getHeight());
			}
			Rect clipRectCopy = new Rect(clipRect.left, clipRect.top, clipRect.right, clipRect.bottom);
			bitmap = retriever.loadRegion(assetSource, type, size, clipRectCopy, pdfAsset);
		} else {
			bitmap = retriever.loadBitmap(assetSource, type, size, pdfAsset, false, 2);
		}
		return bitmap;
	}


	protected void deliver(Bitmap result) {
		if (result == null || result.isRecycled()) {
			// A null or recycled result leaves the current image in place; only with network is
			// the view tinted translucent grey, and the callback is not called.
			if (ReaderApplication.getInstance().hasNetwork()) {
				view.setBackgroundColor(Color.argb(180, 180, 180, 180));
			}
		} else {
			view.setSourceChanged(false);
			view.setImageBitmap(result);
			final Matrix matrix = new Matrix();
			// An unzoomed load at scale 1 sets no matrix below, so an earlier load's one is cleared here.
			view.setImageMatrix(matrix);
			// Uses the view's zoomed width at delivery time, not the snapshot: a 576-wide bitmap
			// for a 1152-wide zoomed view gives scale 2.
			float scale = (float) view.getZoomedWidth() / result.getWidth();
			if (scale != 1.0f) {
				matrix.reset();
				matrix.postScale(scale, scale);
				view.setImageMatrix(matrix);
			}
			if (zoomLevel > 1.0f) {
				// The translation follows the scale, so the clip offset is in zoomed view pixels;
				// the matrix is set again so the view picks up the changed transform.
				matrix.postTranslate(clipRect.left, clipRect.top);
				view.setImageMatrix(matrix);
			}
			long loadTimeMs = System.currentTimeMillis() - startTime;

			if (type == ContentFormat.PDF) {
				Log.d("Ralsavia", "asset " + assetSource + " loaded in " + loadTimeMs + " ms");
			}

			if (callback != null) {
				callback.onDismiss();
			}
		}
	}
}
