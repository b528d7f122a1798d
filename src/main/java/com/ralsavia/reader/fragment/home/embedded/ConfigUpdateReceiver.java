package com.ralsavia.reader.fragment.home.embedded;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the page, through its Ralsavia object, that the configuration was updated; pages without
 * that object ignore it.
 */
class ConfigUpdateReceiver extends BroadcastReceiver {

    final WebPanelFragment panel;

    ConfigUpdateReceiver(WebPanelFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (panel.webView != null) {
            String js = "javascript:try { Ralsavia.onConfigurationUpdated(); } catch(e) {};";
            panel.webView.loadUrl(js);
        }
    }
}
