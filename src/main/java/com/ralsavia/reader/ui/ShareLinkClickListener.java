/*
 * Click listener that opens a fixed url through ReaderApplication.openUrl; setupToolbar attaches
 * it to the PDF logo view.
 */
package com.ralsavia.reader.ui;

import android.app.Activity;
import android.view.View;

import com.ralsavia.reader.ReaderApplication;

final class ShareLinkClickListener implements View.OnClickListener {
	final Activity activity;
	final String url;

	ShareLinkClickListener(Activity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		// The url is passed as given; setupToolbar supplies the configured logo link.
		ReaderApplication.openUrl(activity, url);
	}
}
