/*
 * Any click restarts the search fragment's state by calling resetSearch(true); the clicked view is
 * not inspected.
 */
package com.ralsavia.reader.fragment;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    final SearchFragment fragment;

	SearchButtonClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.resetSearch(true);
	}
	
}
