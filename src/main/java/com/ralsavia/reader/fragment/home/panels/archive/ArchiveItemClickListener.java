/*
 * Handles a click on an archive issue by opening a reader URL built from the issue's title and
 * name, in the panel's current activity.
 */
package com.ralsavia.reader.fragment.home.panels.archive;

import android.view.View;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.fragment.archive.ArchiveIssue;

class ArchiveItemClickListener implements View.OnClickListener {
	
	final ArchiveAdapterFactory adapter;
	final ArchiveIssue issue;
	
	ArchiveItemClickListener(ArchiveAdapterFactory adapter, ArchiveIssue issue) {
		this.adapter = adapter;
		this.issue = issue;
	}
	
	@Override
	public void onClick(View v) {
		
		// The activity is looked up on each click rather than stored in the listener.
		ReaderApplication.openUrl(adapter.panel.getActivity(),
								  String.format("ralsavia://read/%s/%s", issue.getTitle(), issue.getName()));
	}
}
