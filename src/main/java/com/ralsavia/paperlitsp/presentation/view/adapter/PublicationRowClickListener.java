/*
 * On click, when the adapter has a listener, marks issueCode as the selected name and then passes
 * the code and title to the listener; without a listener the selection does not change.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.view.View;

class PublicationRowClickListener implements View.OnClickListener {
	final PublicationListAdapter adapter;
	final String issueTitle;
	final String issueCode;

	PublicationRowClickListener(PublicationListAdapter adapter, String issueCode, String issueTitle) {
		this.adapter = adapter;
		this.issueCode = issueCode;
		this.issueTitle = issueTitle;
	}

	@Override
	public void onClick(View v) {
		// se specificato un listener lanciamolo
		if (adapter.listener != null) {
			adapter.setSelectedName(issueCode);
			adapter.listener.onTagSelected(issueCode, issueTitle);

		}
	}
}
