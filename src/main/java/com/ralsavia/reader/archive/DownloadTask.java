/*
 * Removes one issue from the remote archive in the background. It looks up the issue's stored
 * scale, builds a PublicationInfo and sends a delete command that is queued if it fails. The
 * listener is told only when the server answers with index 202, and then receives a new Issue
 * built from the name and language.
 */
package com.ralsavia.reader.archive;

import android.os.AsyncTask;

import com.ralsavia.reader.config.PublicationInfo;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.util.IndexLabel;
import com.ralsavia.reader.util.ResultCallback;

class DownloadTask extends AsyncTask<Void,Void,Void> {

	final RemoteIssuesArchive owner;
	final String issueName;
	final String issueLanguage;
	final ResultCallback listener;

	DownloadTask(RemoteIssuesArchive owner, String issueName, String issueLanguage, ResultCallback listener) {
		this.owner = owner;
		this.issueName = issueName;
		this.issueLanguage = issueLanguage;
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(Void ... params) {
		// This falls back to 1.4 when the issue is not in the stored local copy.
		float scale = this.owner.findScale(this.issueName, this.issueLanguage);
		PublicationInfo issue = new PublicationInfo(this.issueName, this.issueLanguage, (String)null, (String)null, scale, (String)null);
		// The result is null when offline, when the URL is empty or when the request fails, and in
		// those cases no callback is made.
		IndexLabel response = this.owner.deleteIssue(issue, true);
		if(response != null) {
			if(this.listener != null) {
				// Any other index, including 200, produces no callback.
				if(response.index == 202) {
					this.listener.onResult(new Issue(this.issueName, this.issueLanguage));
				}
			}
		}

		return null;
	}
}
