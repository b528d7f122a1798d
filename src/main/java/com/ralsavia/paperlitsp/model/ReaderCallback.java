/*
 * Callback that ReaderLoader passes to its book loader. On success it takes the folio content,
 * sets the subtitle to the loader's issueName, archives the issue and opens the folio in the
 * activity. On either outcome it sets the loader's state to 2, so isLoading turns false.
 */
package com.ralsavia.paperlitsp.model;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.activity.folioreader.PPFolioReaderActivity;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.folio.Folio;
import com.ralsavia.reader.folio.FolioData;
import com.ralsavia.reader.util.cache.ResultCallback;

public class ReaderCallback extends ResultCallback {
	final ReaderLoader owner;
	private boolean openReader;
	private PPFolioReaderActivity activity;


	public ReaderCallback(ReaderLoader owner, PPFolioReaderActivity activity, boolean openReader) {
		this.owner = owner;
		this.openReader = openReader;
		this.activity = activity;
	}

	@Override
	public void onDownloadSuccess(Issue result) {
		// The cast assumes the delivered Issue is a FolioData.
		Folio folio = ((FolioData) result).getFolioContent();
		result.setSubtitle(owner.issueName);
		// The issue opened for reading is archived here, not in FolioXmlCallback, which the
		// archive's delete also runs.
		ReaderApplication.getInstance().getSessionManager().archiveDownloadedIssue(result);

		owner.openFolio(activity, folio, openReader);
		// loading finished
		owner.state = 2;
	}

	@Override
	public void onDownloadError(Exception exception) {
		// loading finished
		owner.state = 2;	
	}
}
