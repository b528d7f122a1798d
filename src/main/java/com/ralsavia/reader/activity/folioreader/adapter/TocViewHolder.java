package com.ralsavia.reader.activity.folioreader.adapter;

import android.view.View;

// Container class to hold the current cell view from the getView method
class TocViewHolder {
	/**
	 * Root of the inflated cell. Child views are looked up from it on each bind.
	 */
	View rootView;
}
