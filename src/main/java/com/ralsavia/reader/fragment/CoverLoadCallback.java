package com.ralsavia.reader.fragment;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.ralsavia.reader.util.cache.ResultCallback;

/**
 * Callback richiamato da PageCache quando la copertina del numero da scaricare e' stata caricata o il caricamento e' fallito.
 */
class CoverLoadCallback extends ResultCallback {
	final DownloadProgressFragment fragment;
	final ImageView coverView;

	CoverLoadCallback(DownloadProgressFragment fragment, ImageView coverView) {
		this.fragment = fragment;
		this.coverView = coverView;
	}

	@Override
	public void onBitmapReady(String url, Bitmap nbm) {
		// Sets the bitmap on the view captured when the load was requested.
		coverView.setImageBitmap(nbm);
	}

	@Override
	public void onBitmapError(String url, Exception exc) {
		Log.w("Ralsavia", "PPFolioreadeActivity.initDownloadPanel - exception loading cover: ", exc);
		// After a failed load the cover stays empty, the same state showWithCover set before
		// loading.
		coverView.setImageBitmap(null);
	}
}
