package com.ralsavia.reader.billing.samsung;

import android.content.Context;

import com.ralsavia.reader.billing.samsung.vo.TapListener;

/**
 * An IAP service answer that links to a page (IapManager.offerLink) and the context UrlOpener
 * opens it from.
 */
class LinkHandler {

	final Context context;
	final TapListener link;

	LinkHandler(Context context, TapListener link) {
		this.context = context;
		this.link = link;
	}
}
