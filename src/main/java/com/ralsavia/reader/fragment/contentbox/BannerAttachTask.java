/*
 * Moves the fragment's WebView into the given FrameLayout when run, replacing anything the layout
 * held.
 */
package com.ralsavia.reader.fragment.contentbox;

import android.view.ViewGroup;
import android.widget.FrameLayout;

class BannerAttachTask implements Runnable {
	
	final ContentBannerFragment fragment;
	final FrameLayout layout;
	
	BannerAttachTask(ContentBannerFragment fragment, FrameLayout layout) {
		this.fragment = fragment;
		this.layout = layout;
	}
	
	@Override
	public void run() {
		
		if(fragment.webView != null) {
			
			ViewGroup parent = (ViewGroup) fragment.webView.getParent();
			// Android allows a view only one parent, so every child of the WebView's old parent is
			// removed first.
			if (parent != null) {
				parent.removeAllViews();
			}
			layout.removeAllViews();
			layout.addView(fragment.webView);
		}
	}
}
