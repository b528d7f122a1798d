/*
 * On click, sends a local broadcast with the action "IssueDetailFragment.openTableOfContents"
 * through the adapter's context. The intent carries no extras, so receivers cannot tell which
 * cover was clicked.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

class TableOfContentsClickListener implements View.OnClickListener {
	final IssuePagerAdapter adapter;

	TableOfContentsClickListener(final IssuePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent("IssueDetailFragment.openTableOfContents");
		LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(intent);
	}
}
