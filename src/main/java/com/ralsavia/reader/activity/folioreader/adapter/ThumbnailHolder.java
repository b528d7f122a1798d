package com.ralsavia.reader.activity.folioreader.adapter;

import android.widget.LinearLayout;

/**
 * Row views kept in the row's tag, so recycled rows skip findViewById.
 */
class ThumbnailHolder {
	LinearLayout lowerLayout;
	LinearLayout container;
}
