package com.ralsavia.reader.activity.folioreader.adapter;

import android.widget.LinearLayout;

// Container class to hold the current cell view from the getView method
class ThumbnailStripViewHolder {
	/**
	 * scrollLayout is the inflated container itself. lowerLayout is its child that receives the
	 * thumbnails.
	 */
	LinearLayout scrollLayout;
	LinearLayout lowerLayout;
}
