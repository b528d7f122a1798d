package com.ralsavia.reader.fragment;

import android.os.Handler;
import android.util.Log;

import com.ralsavia.reader.util.pdfcache.StreamConsumer;

import java.io.InputStream;

class SearchPartCallback implements StreamConsumer {
    final SearchFragment fragment;
	final String query;
	final int pageIndex;
	final Handler handler;

	SearchPartCallback(SearchFragment fragment, String query, int pageIndex, Handler handler) {
		this.fragment = fragment;
		this.query = query;
		this.pageIndex = pageIndex;
		this.handler = handler;
	}

	@Override
	public void onStream(InputStream stream) {
		// A null stream is logged and the part counts as searched, so the next part starts.
		if(stream == null) {
			Log.d("Ralsavia", "SearchFragment.searchInPart - IOException");
			new SearchResultCallback(fragment, pageIndex, query).onSearchDone(fragment.searchStartTime);
		}
		else {
			// fa la ricerca vera nello stream
			fragment.searchStream(query, pageIndex, fragment.searchEngine, stream, handler);
		}
	}

}
