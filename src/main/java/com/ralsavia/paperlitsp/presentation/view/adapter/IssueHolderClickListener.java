/*
 * Opens the holder's table of contents when the row is clicked; the stored adapter is not read in
 * onClick.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.view.View;

class IssueHolderClickListener implements View.OnClickListener {
	final IssueListAdapterImpl$IssueViewHolder holder;
	final IssueListAdapterImpl adapter;

	IssueHolderClickListener(IssueListAdapterImpl$IssueViewHolder holder, IssueListAdapterImpl adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		holder.showTableOfContents();
	}
}
