package com.ralsavia.reader.web;

import com.ralsavia.reader.view.TappableWebView;

/**
 * The gap dispatcher of a folio overlay's web view.
 */
public class GapBridge extends GapUrlHandler {

	public GapBridge(TappableWebView view) {
		super(view);
	}
}
