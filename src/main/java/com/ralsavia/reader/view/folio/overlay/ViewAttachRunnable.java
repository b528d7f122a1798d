/*
 * Runnable that adds the owner's web view as a child filling the whole overlay. OverlayWebView
 * posts it to the main looper when it loads a remote URL.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.widget.RelativeLayout;

class ViewAttachRunnable implements Runnable {
    final OverlayWebView owner;

    ViewAttachRunnable(OverlayWebView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        owner.webView.setLayoutParams(params);
        owner.addView(owner.webView);
    }
}
