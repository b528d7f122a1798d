/*
 * Receives the folio file fetched by IssueLoader.downloadAsset, copies it to Folio.xml under the
 * path prefix returned by the folio's serialize(), then posts success for the loader's current
 * issue.
 */
package com.ralsavia.paperlitsp.model;

import com.ralsavia.reader.folio.FolioData;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.cache.ResultCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class FolioXmlCallback extends ResultCallback {
	final IssueLoader owner;
	final ResultCallback callback;

	FolioXmlCallback(IssueLoader owner, ResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onFileReady(String url, File fileFolio) {
		try {
			String destination = String.format("%s/Folio.xml", ((FolioData) owner.issue).serialize());
			PPUtilities.writeStreamToFile(new FileInputStream(fileFolio), destination);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Reached even after an IOException, which is only printed.
		owner.notifySuccess(callback, owner.issue);
	}
}
