/*
 * Opens the page of the tapped search result in the reader.
 */
package com.ralsavia.reader.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ralsavia.pdf.render.SearchResult;
import com.ralsavia.reader.activity.ReaderActivity;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment fragment;

	SearchResultItemClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final SearchResult sr = fragment.results.get(position);

		ReaderActivity activity = (ReaderActivity) fragment.getActivity();
		// getPageIndex is one-based, as SearchResultCallback adds one, so one is subtracted;
		// position indexes fragment.results, which must match the list's order.
		activity.getPageFragment().setIndexEnabled(sr.getPageIndex().intValue() - 1, true);
	}
	
}
