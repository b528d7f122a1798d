/*
 * Fades a toolbar background in as the web view scrolls, mapping the view's new top to an alpha
 * between 0 and 255.
 */
package com.ralsavia.reader.fragment.home.embedded;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.util.ViewBoundsListener;

class ScrollAlphaListener implements ViewBoundsListener {

    final WebPanelFragment panel;
    final ColorDrawable toolbarBackground;

    ScrollAlphaListener(WebPanelFragment panel, ColorDrawable toolbarBackground) {
        this.panel = panel;
        this.toolbarBackground = toolbarBackground;
    }

    @Override
    public void onBoundsChanged(View view, int left, int newTop, int oldLeft, int oldTop) {
        int toolbarHeight = ReaderApplication.dpToPx(340);
        // Example: a top at half of the 340dp height gives 0.5 * 255 = 127.5, which the cast cuts
        // to 127; negative tops give 0, and tops past the height give 255.
        float alpha_f = (float) Math.min(Math.max(newTop, 0), toolbarHeight) / toolbarHeight * 255;
        toolbarBackground.setAlpha((int) alpha_f);
    }
}
