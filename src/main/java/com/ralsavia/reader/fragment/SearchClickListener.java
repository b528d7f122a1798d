/*
 * Any click on the attached view hides the search fragment's panel through hidePanel.
 */
package com.ralsavia.reader.fragment;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final SearchFragment fragment;

	SearchClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.hidePanel();
	}
	
}
