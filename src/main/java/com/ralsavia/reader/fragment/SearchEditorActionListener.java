/*
 * Runs a search with the edit text's current contents when the keyboard's search action fires.
 */
package com.ralsavia.reader.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchFragment fragment;

	SearchEditorActionListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean eventConsumed = false;
		// Only IME_ACTION_SEARCH is consumed; returning false for other actions lets the editor's
		// default handling go on.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			fragment.performSearch(fragment.searchEditText.getText().toString());
			eventConsumed = true;
		}
		return eventConsumed;
	}
	
}
