/*
 * Forwards the issue captured at construction to the adapter's selection listener on click, and
 * does nothing while no listener is set.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.view.View;

import com.ralsavia.paperlitsp.model.IssueDetails;

class IssueClickListener implements View.OnClickListener {
	final IssueListAdapterImpl adapter;
	final IssueDetails issue;

	IssueClickListener(IssueListAdapterImpl adapter, IssueDetails issue) {
		this.adapter = adapter;
		this.issue = issue;
	}

	@Override
	public void onClick(View v) {
		// The listener is read at click time, so a listener set after the row was bound still
		// receives the click.
		if (adapter.listener != null) {
			adapter.listener.onItemSelected(issue);
		}
	}
}
