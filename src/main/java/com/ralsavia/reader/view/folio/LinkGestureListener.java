/*
 * Gesture listener that reports a single tap as consumed when the WebView's last hit test lies on
 * a link or an image link; it opens nothing itself.
 */
package com.ralsavia.reader.view.folio;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

public class LinkGestureListener extends GestureDetector.SimpleOnGestureListener {

	private WebView webView;
	public String tag;
	
	
	public LinkGestureListener(WebView webView) {
		super();
		this.webView = webView;
		tag = webView.getClass().getSimpleName();
	}


	@Override
	public boolean onDown(MotionEvent e) {
		// Claiming the down event keeps the gesture detector reporting the rest of the gesture,
		// including the tap-up.
		return true;
	}


	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return handleLinkTap();
	}
	
	
	protected boolean handleLinkTap() {
		boolean openedLink = false;
		WebView.HitTestResult result = webView.getHitTestResult();
		try {
			Log.d(tag, "hit extra: " + result.getExtra());
			int type = result.getType();
			// Any other hit type, such as plain text or an unlinked image, leaves the tap
			// unconsumed.
			if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE || 
				type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
				Log.d(tag, "link touch!");
				openedLink = true;
			}
		} catch (NullPointerException npe) {
			// no hit test! just ignore and do nothing
		}
		return openedLink;
	}
}
