/*
 * Passes the downloaded last-issue feed to parseGuidFile. On error it only defers to the base
 * class, so issueId stays unset and openContent keeps retrying until its limit.
 */
package com.ralsavia.reader.fragment.contentbox;

import java.io.File;

import com.ralsavia.reader.util.cache.ResultCallback;

class LastIssueCallback extends ResultCallback {

	final GenericContentBoxFragment owner;


	LastIssueCallback(GenericContentBoxFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onFileReady(String remoteUrl, File localFile) {
		owner.parseGuidFile(localFile);
	}

	@Override
	public void onFileError(String remoteUrl, Exception err) {
		super.onFileError(remoteUrl, err);
	}

}
