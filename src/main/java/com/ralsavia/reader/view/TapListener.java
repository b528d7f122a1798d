package com.ralsavia.reader.view;

/**
 * Told of a single tap on a TappableWebView.
 */
public interface TapListener {

	void onTap();
}
