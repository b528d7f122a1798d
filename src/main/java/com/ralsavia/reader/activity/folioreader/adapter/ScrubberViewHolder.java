package com.ralsavia.reader.activity.folioreader.adapter;

import android.widget.ImageView;

// Container class to hold the current cell view from the getView method
class ScrubberViewHolder {
	/**
	 * The ImageView that is itself the cell.
	 */
	ImageView imageView;
}
