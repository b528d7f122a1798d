/*
 * Runs a JavaScript command inside a controller's web view on the thread that the controller posts
 * it to.
 */
package com.ralsavia.reader.advertising.cache;

import com.ralsavia.reader.util.debug.Logger;

class ExecuteJsTask implements Runnable {

  final WebViewController bridge;
  final String command;
  final String eventName;

  ExecuteJsTask(WebViewController bridge, String command, String eventName) {
    this.bridge = bridge;
    this.command = command;
    this.eventName = eventName;
  }

  @Override
  public void run() {
    // The command is wrapped in try/catch so a script error is only logged to the console;
    // "Ralsavia.onShow();" becomes "javascript:try{Ralsavia.onShow();}catch(e){...}".
    String js = "javascript:try{"
        + this.command
        + "}catch(e){console.log('exception firing "
        + this.eventName + " ReaderApp event from native');};";
    Logger.debug("ADVStateContext.executeJsCommandToWebView - webview: " + String.valueOf(this.bridge.webView) + "; command: " + js);

    this.bridge.webView.loadUrl(js);
  }
}
