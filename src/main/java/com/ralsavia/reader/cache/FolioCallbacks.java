/*
 * Finishes a folio download. When the root file arrives, it serializes the folio and copies the
 * file to Folio.xml inside the folder path this returns. It then records the folio as downloaded
 * with the session manager and reports success to the listener. Failures while opening or copying,
 * and fetch failures, reach the listener as download errors.
 */
package com.ralsavia.reader.cache;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.folio.FolioData;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.cache.ResultCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

class FolioCallbacks extends ResultCallback {

	private final ResultCallback listener;
	private final FolioData folio;

	public FolioCallbacks(ResultCallback listener, FolioData folio) {
		this.listener = listener;
		this.folio = folio;
	}

	@Override
	public void onProgress(int done, int total) {
		int progress = (int) ((done / (float) total) * 100);
	}

	@Override
	public void onFileReady(String url, File target) {
		try {
			String folioPath = folio.serialize();
			// serialize runs first because its result names the folder, e.g. "a/b" gives
			// "a/b/Folio.xml".
			String rootUrl = String.format("%s/Folio.xml", folioPath);
			PPUtilities.writeStreamToFile(new FileInputStream(target), rootUrl);
			// Archiving runs before onDownloadSuccess, so the listener is told only after the
			// issue has been recorded.
			ReaderApplication.getInstance().getSessionManager().archiveDownloadedIssue(folio);
			listener.onDownloadSuccess(folio);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			listener.onDownloadError(e);
		} catch (IOException e) {
			e.printStackTrace();
			listener.onDownloadError(e);
		}
	}

	@Override
	public void onFailure(final Exception error) {
		listener.onDownloadError(error);
	}
}
