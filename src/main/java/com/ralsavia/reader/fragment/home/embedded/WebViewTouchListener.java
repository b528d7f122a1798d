/*
 * On every web view touch, reads the hwacceleration URL parameter again and picks a hardware layer
 * for "true" in any case, or a software one for anything else, including a missing parameter. It
 * then feeds the gesture detector and ignores its answer. Only ACTION_CANCEL is consumed, so all
 * other events still reach the web view.
 */
package com.ralsavia.reader.fragment.home.embedded;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.ralsavia.reader.util.PPUtilities;

class WebViewTouchListener implements View.OnTouchListener {

    final WebPanelFragment panel;

    WebViewTouchListener(WebPanelFragment panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            boolean useHw = Boolean.parseBoolean(PPUtilities.getUrlParameter(panel.contentUrl, "hwacceleration"));
            panel.setHardwareLayer(useHw);
        }
        if (panel.gestureDetector != null) {
            panel.gestureDetector.onTouchEvent(event);
        }
        return event.getAction() == MotionEvent.ACTION_CANCEL;
    }
}
