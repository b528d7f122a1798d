/*
 * Seeks the reader to the page behind a tapped scrubber thumbnail: the list position is mapped to
 * a page index through the PageSource, and the page fragment is told to show that index.
 */
package com.ralsavia.reader.activity.folioreader.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.ralsavia.reader.activity.ReaderActivity;
import com.ralsavia.reader.activity.folioreader.adapter.PPTableOfContentsAdapter;
import com.ralsavia.reader.ui.PageSource;
import com.ralsavia.reader.ui.ReaderControls;

/**
 * Click listener that handles quick seek to any page when pressing on the
 * page thumbnail images in the scrubber view
 */
public class ScrubberClickListener implements AdapterView.OnItemClickListener {

	private final ReaderActivity activity;
	private final ReaderControls pageData;
	private final PageSource thumbs;
	private final PPTableOfContentsAdapter adapter;
	
	public ScrubberClickListener(ReaderActivity activity, ReaderControls pageData, 
				PageSource thumbs, PPTableOfContentsAdapter adapter) {

		this.activity = activity;
		this.pageData = pageData;
		this.thumbs = thumbs;
		this.adapter = adapter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		
		// The scrubber list position is converted to a page index here, and only the index is used
		// from this point on.
		pos = thumbs.getPageIndex(pos);
		// Passes true, whereas the delayed seek in SeekRunnable passes false for the same call.
		activity.getPageFragment().setIndexEnabled(pos, true);

	}
}
