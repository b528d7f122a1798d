/*
 * Receives search hits, per-page progress and completion, each tagged with a request id.
 */
package com.ralsavia.pdf.render;

public interface SearchCallback {

	public void onSearchHit(SearchResult result, Long requestId, int pageNo);
	public void onSearchDone(Long requestId);
	public void onPageSearched(Long requestId, int pageNo);
	
}
