/*
 * Turns a loaded archive list into a yes-or-no answer. It scans for an entry whose title matches
 * the issue name and whose name matches the language, both ignoring case, and reports whether one
 * was found.
 */
package com.ralsavia.reader.archive;

import com.ralsavia.reader.config.Callback;
import com.ralsavia.reader.config.PublicationInfo;

import java.util.ArrayList;
import java.util.Iterator;

class MembershipCallback implements ArchiveCallback<ArrayList<PublicationInfo>> {

	final RemoteIssuesArchive owner;
	final Callback listener;
	final String issueName;
	final String issueLanguage;

	MembershipCallback(RemoteIssuesArchive owner, Callback listener, String issueName, String issueLanguage) {
		this.owner = owner;
		this.listener = listener;
		this.issueName = issueName;
		this.issueLanguage = issueLanguage;
	}

	@Override
	public void accept(ArrayList<PublicationInfo> issues) {
		// With no listener or a null list nothing is reported. A null list arrives, for example,
		// when the builder disables the get command.
		if(this.listener != null && issues != null) {
			boolean found = false;
			Iterator<PublicationInfo> iterator = issues.iterator();

			while(iterator.hasNext()) {
				PublicationInfo issue = iterator.next();
				// For example, an entry with title "Spring" and name "en" matches issueName
				// "SPRING" with language "EN".
				if(issue.getTitle().equalsIgnoreCase(this.issueName) && issue.getName().equalsIgnoreCase(this.issueLanguage)) {
					found = true;
					break;
				}
			}

			this.listener.onResult(Boolean.valueOf(found));
		}

	}
}
