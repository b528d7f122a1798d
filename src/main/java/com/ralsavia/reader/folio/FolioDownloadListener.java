/*
 * Relays the HTML resources download to its folio: progress updates partialProgress and
 * partialSize, while completion forces partialProgress to 100, keeps the last size and reports
 * either a progress or an already-downloaded message.
 */
package com.ralsavia.reader.folio;

import com.ralsavia.reader.config.DownloadListener;
import com.ralsavia.reader.config.DownloadTask;

class FolioDownloadListener implements DownloadListener {

	final Folio folio;

	FolioDownloadListener(Folio folio) {
		this.folio = folio;
	}

	@Override
	public void onComplete(DownloadTask task) {
		folio.partialProgress = 100;
		if (!task.isAlreadyExists())
			folio.onTextChanged("DownloadProgress");
		else
			folio.onTextChanged("AlreadyDownloaded");
	}

	@Override
	public void onProgress(int percent, int size) {
		folio.partialProgress = percent;
		folio.partialSize = size;
		folio.onTextChanged("DownloadProgress");
	}
}
