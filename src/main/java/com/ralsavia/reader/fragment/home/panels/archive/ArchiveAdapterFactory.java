/*
 * Supplies the archive list with IssueViewHolder rows, a click listener built for each
 * ArchiveIssue, and a grid layout created from the panel's activity. The owning
 * ArchivePanelFragment is kept in a package-visible field.
 */
package com.ralsavia.reader.fragment.home.panels.archive;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.fragment.archive.AdapterProvider;
import com.ralsavia.reader.fragment.archive.ArchiveIssue;
import com.ralsavia.reader.fragment.archive.GridLayoutProvider;
import com.ralsavia.reader.fragment.archive.LayoutProvider;
import com.ralsavia.reader.fragment.archive.adapter.AdapterConfig;
import com.ralsavia.reader.fragment.archive.adapter.IssueViewHolder;

class ArchiveAdapterFactory implements AdapterProvider {
	
	final ArchivePanelFragment panel;
	
	ArchiveAdapterFactory(ArchivePanelFragment panel) {
		this.panel = panel;
	}
	
	@Override
	public RecyclerView.ViewHolder createViewHolder(View view, AdapterConfig config) {
		return new IssueViewHolder(view, config);
	}
	
	@Override
	public int getCount() {
		// Returns the issue_item layout resource id as the value of getCount.
		return LayoutIds.issue_item;
	}
	
	@Override
	public View.OnClickListener createClickListener(RecyclerView.ViewHolder adapter, ArchiveIssue issue) {
		return new ArchiveItemClickListener(this, issue);
	}
	
	@Override
	public LayoutProvider getLayoutProvider() {
		// A new GridLayoutProvider is created on each call, using the panel's current activity.
		return new GridLayoutProvider(panel.getActivity());
	}
}
