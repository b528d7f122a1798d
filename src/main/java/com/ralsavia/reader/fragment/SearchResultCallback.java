/*
 * Receives events for one part of a multi-part search and moves the search on to the next part.
 * Every callback first compares the passed id with the fragment's searchStartTime, so events from
 * a search that has since been restarted are dropped. Page numbers are local to the part;
 * matchCount holds the running offset from finished parts and is added to get the global page.
 */
package com.ralsavia.reader.fragment;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.ralsavia.pdf.render.SearchCallback;
import com.ralsavia.pdf.render.SearchResult;
import com.ralsavia.reader.activity.ReaderActivity;
import com.ralsavia.reader.config.CacheKey;

/**
 * Callback richiamato quando la ricerca trova una corrispondenza, quando ha finito di cercare in una pagina, quando ha finito tutto.
 */
class SearchResultCallback implements SearchCallback {
	final SearchFragment fragment;
	/**
	 * Added to matchCount when this part finishes, moving the offset for the next part.
	 */
	final int pageIndex;
	final String query;

	SearchResultCallback(SearchFragment fragment, int pageIndex, String query) {
		this.fragment = fragment;
		this.pageIndex = pageIndex;
		this.query = query;
	}

	@Override
	public void onSearchHit(SearchResult sr, Long nid, int pageNumber) {
		if(nid.longValue() == fragment.searchStartTime.longValue()) {
			final ReaderActivity activity = ((ReaderActivity) fragment.getActivity());
			// Example: with matchCount 12 and pageNumber 3 the icon of zero-based page 15 is used
			// and the result is labelled page 16.
			final Uri pageIconUri = activity.getIndexFragment().getPageIconUri(fragment.matchCount + pageNumber);
			sr.setPageIndex(Integer.valueOf(fragment.matchCount + pageNumber + 1));
			sr.setUri(pageIconUri);
			fragment.addResult(sr);
			fragment.openSearchResult(sr);

			// A hit on the page currently shown makes the activity reload.
			if(activity.getPageFragment().getCurrentPageIndex() == (fragment.matchCount + pageNumber)) {
				activity.reload();
			}
		}
	}

	@Override
	public void onPageSearched(Long nid, int pageNumber) {
		if(nid.longValue() == fragment.searchStartTime.longValue()) {
			Log.d("Ralsavia", "SearchFragment.searchInPart - Page searched " + (fragment.matchCount + pageNumber + 1) + " of " + fragment.partIndex);
		}
	}

	@Override
	public void onSearchDone(Long nid) {
		if(nid.longValue() == fragment.searchStartTime.longValue()) {
			// per ogni parte cerco ogni pagina
			fragment.matchCount += pageIndex;

			// Parts are taken from the front of the list, so they are searched in list order; each
			// part's onSearchDone starts the next until the list is empty.
			if(fragment.partsToSearch.size() > 0) {
				fragment.searchPart(fragment.partsToSearch.remove(0), query);
			}
			else {
				if(fragment.progressBar != null) {
					fragment.progressBar.setVisibility(View.INVISIBLE);
				}

				// With no parts left the search is over: spinner and footer go away, and the empty
				// view replaces the list only when no result was added.
				fragment.footerView.setVisibility(View.GONE);

				if(fragment.results.size() == 0) {
					fragment.noResultsView.setVisibility(View.VISIBLE);
					fragment.resultsList.setVisibility(View.GONE);
				}
			}
		}
	}
}
