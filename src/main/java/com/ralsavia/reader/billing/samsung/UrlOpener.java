/*
 * Opens the owning LinkHandler's link in an external viewer. A non-empty URL is sent as an
 * ACTION_VIEW intent in a new task, and if no app can handle it, only a stack trace is printed.
 */
package com.ralsavia.reader.billing.samsung;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

class UrlOpener implements Runnable {

	final LinkHandler owner;

	UrlOpener(LinkHandler _owner){
		owner = _owner;	
	}

	@Override
	public void run() {
		
		if (true != TextUtils.isEmpty(owner.link.getLinkUrl())) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(owner.link.getLinkUrl()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				owner.context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
		
	}
}
