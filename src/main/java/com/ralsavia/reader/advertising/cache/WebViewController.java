/*
 * Adapter that gives an ad web view a lifecycle: page events pass through logState to the current
 * LifecycleState, which starts as a VoidState and can be swapped with setState. Callbacks become
 * JavaScript calls that ExecuteJsTask runs on the web view's thread. The visibility, playing,
 * finish and start notifications have no effect here.
 */
package com.ralsavia.reader.advertising.cache;

import android.webkit.WebView;

import com.ralsavia.reader.state.LifecycleContext;
import com.ralsavia.reader.state.LifecycleState;
import com.ralsavia.reader.state.VoidState;

public class WebViewController implements LifecycleContext {

  final WebView webView;
  private LifecycleState state = new VoidState(this);

  WebViewController(WebView webView) {
    this.webView = webView;
  }

  @Override
  public void setState(LifecycleState state) {
    this.state = state;
  }

  @Override
  public void setVisible(boolean val) {
    // do nothing
  }

  @Override
  public void dispatchCallback(String callback) {
    // A callback name such as "onShow" becomes "Ralsavia.onShow();".
    String js = "Ralsavia." + callback + "();";
    // The callback name is also used as the event name in the script's error message.
    executeJs(callback, js);
  }

  @Override
  public void setPlaying(boolean val) {
    // do nothing
  }

  @Override
  public boolean isAutoStart() {
    // Always reports auto start.
    return true;
  }

  private void executeJs(final String eventName, final String command) {
    // Posted to the view so the script runs on the view's own thread.
    this.webView.post(new ExecuteJsTask(this, command, eventName));
  }

  @Override
  public void logState(String eventName) {
    this.state.handleEvent(eventName);
  }

  @Override
  public void finish() {
    // do nothing
  }

  @Override
  public void notifyStarted() {
    // do nothing
  }
}
