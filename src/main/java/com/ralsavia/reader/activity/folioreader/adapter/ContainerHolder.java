/*
 * Keeps a thumbnail cell's container so a recycled view can find it again through its tag.
 */
package com.ralsavia.reader.activity.folioreader.adapter;

import android.widget.LinearLayout;

class ContainerHolder {
	LinearLayout container;
}
