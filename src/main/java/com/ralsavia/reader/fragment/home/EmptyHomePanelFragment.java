/*
 * Stands in as a home panel when a panel can't be built. A static factory stores a message in the
 * fragment's argument bundle, and every PanelFragment lifecycle, visibility, paging and callback
 * hook is overridden to do nothing.
 */
package com.ralsavia.reader.fragment.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Placeholder fragment panel that contains an error message, used when a
 * configuration/creation error occurred.
 * 
 */
public class EmptyHomePanelFragment extends PanelFragment {
	/**
	 * Bundle key under which resolveTrackId stores the message.
	 */
	private static final String MESSAGE = "PPEmptyHomePanelFragment.message";

	/**
	 * Creates a new instance whose argument bundle holds the given message under MESSAGE.
	 */
	public static Fragment resolveTrackId(String message) {
		final EmptyHomePanelFragment fragment = new EmptyHomePanelFragment();
		final Bundle args = new Bundle();
		args.putString(MESSAGE, message);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void finish() {
	}

	@Override
	public void setVisible(boolean visible) {
	}

	@Override
	public void dispatchCallback(String callback) {
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onLoad() {
	}

	@Override
	public void onUnload() {
	}

	@Override
	public void onRelease() {
	}

	@Override
	public void onOffsetChanged(int position, float positionOffset, float positionOffsetPixels) {
	}

	@Override
	public void onPageReset() {
	}
}
