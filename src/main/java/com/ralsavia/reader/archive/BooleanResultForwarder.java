/*
 * Receives whether an issue is already archived and hands that answer to a BooleanApplyTask. The
 * task flips the issue's remote archive state in the background and reports the result to the
 * stored callback.
 */
package com.ralsavia.reader.archive;

import com.ralsavia.reader.config.Callback;
import com.ralsavia.reader.config.PublicationInfo;

class BooleanResultForwarder implements Callback<Boolean> {

	final RemoteIssuesArchive owner;
	final PublicationInfo issue;
	final Callback callback;

	BooleanResultForwarder(RemoteIssuesArchive owner, PublicationInfo issue, Callback callback) {
		this.owner = owner;
		this.issue = issue;
		this.callback = callback;
	}

	@Override
	public void onResult(Boolean archived) {
		(new BooleanApplyTask(this, archived)).execute();
	}
}
