package com.ralsavia.paperlitsp.liveconfig;

import android.view.View;

/**
 * A utility listener used to identify listeners to be removed from the list.
 */
class ViewRemovalMarker
		extends BaseViewListener {

	final LiveConfigurationManager manager;

	public ViewRemovalMarker(final LiveConfigurationManager manager, final View view) {
		super(view);
		this.manager = manager;
	}

	/**
	 * Does nothing; the marker is only used for its view-based equality.
	 */
	@Override
	public void onValue(final Object newValue) {
	}
}
