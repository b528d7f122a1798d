/*
 * Loads the archived issue list in the background. Queued commands are replayed first, and the
 * server is asked for the list only when none remain. A server answer is parsed into the list, and
 * otherwise the stored local copy is used.
 */
package com.ralsavia.reader.archive;

import android.os.AsyncTask;

import com.ralsavia.reader.config.PublicationInfo;
import com.ralsavia.reader.util.IndexLabel;

import java.util.ArrayList;

class CheckLocalTask extends AsyncTask<Void,Void,Void> {

	final RemoteIssuesArchive owner;
	final ArrayList list;
	final ArchiveCallback callback;

	CheckLocalTask(RemoteIssuesArchive owner, ArrayList list, ArchiveCallback callback) {
		this.owner = owner;
		this.list = list;
		this.callback = callback;
	}

	@Override
	protected Void doInBackground(Void ... params) {
		// If any queued command is still unsent, the server is not queried and the local copy is
		// used instead.
		if(this.owner.flushPending() == 0) {
			// Every field is null and the scale is -1. This means executeCommand skips scale
			// rounding and, with no title or name, also skips updating the local copy.
			PublicationInfo query = new PublicationInfo((String)null, (String)null, (String)null, (String)null, -1.0F, (String)null);
			IndexLabel response = this.owner.getRemoteIssue(query);
			if(response != null) {
				this.owner.processResponse(response, this.list, this.callback);
			} else {
				this.owner.fetchLocal(this.list, this.callback);
			}
		} else {
			this.owner.fetchLocal(this.list, this.callback);
		}

		return null;
	}
}
