package com.ralsavia.reader.fragment.archive;

import android.support.v7.widget.RecyclerView;

/**
 * configure must run before the getters. ArchiveFragment calls it on every refresh.
 */
public interface LayoutProvider {

	// generates the configured layout manager
	// based on device orientation
	void configure();

	RecyclerView.LayoutManager getLayoutManager();

	int getItemWidth();
}
