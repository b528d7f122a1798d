/*
 * Puts the panel in a fresh VoidState and then shows its web view; finish posts it when a load is
 * pending.
 */
package com.ralsavia.reader.fragment.home.embedded;

import com.ralsavia.reader.state.VoidState;

class InitWebViewRunnable implements Runnable {

    final WebPanelFragment panel;

    InitWebViewRunnable(WebPanelFragment panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.lifecycleState = new VoidState(panel);
        panel.showWebView();
    }
}
