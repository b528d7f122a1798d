/*
 * Callback receiving the issue the user selected in the feed.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import com.ralsavia.paperlitsp.model.IssueDetails;

public interface OnFeedItemSelectedListener {
	public void onItemSelected(IssueDetails item);
}
