/*
 * Logs web page console messages and JavaScript prompts, and shows HTML5 video in a separate
 * container in place of the web view. onShowCustomView keeps the custom view and its callback,
 * hides the web view, shows the container and hides the action bar. onHideCustomView reverses each
 * step and clears customView, the state that isFullscreen reads. Both a focused VideoView
 * finishing and exitFullscreen route through onHideCustomView. On phone displays the orientation
 * follows the sensor while fullscreen and is set back to portrait afterwards.
 */
package com.ralsavia.reader.web;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.ralsavia.reader.DisplayMode;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.debug.Logger;

public class FullscreenVideoChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener {
	/**
	 * Used only in log messages; when built from a Context it holds the web view's toString rather
	 * than a URL.
	 */
	private final String pageUrl;
	private final WebView webView;
	/**
	 * Non-null exactly while a custom view is shown; isFullscreen and the guards in both show and
	 * hide rely on it.
	 */
	private View customView;
	/**
	 * Callback from the last accepted onShowCustomView, told when that view is hidden.
	 */
	private CustomViewCallback customViewCallback;
	/**
	 * Null after either short constructor, and then every custom view request is declined.
	 */
	private FrameLayout container;
	/**
	 * Optional action bar that is hidden during fullscreen and shown again afterwards.
	 */
	private android.support.v7.app.ActionBar fullscreenListener;

	//=====================================================================================
	// FullscreenVideoChromeClient(Context context, WebView webView)
	//=====================================================================================
	public FullscreenVideoChromeClient(Context context, WebView view) {
		// The Context argument is not used; only the view is kept.
		this(view, view.toString());
	}

	//=====================================================================================
	// FullscreenVideoChromeClient(WebView view, String url)
	//=====================================================================================
	public FullscreenVideoChromeClient(WebView view, String url) {
		webView = view;
		pageUrl = url;
	}

	//=====================================================================================
	// FullscreenVideoChromeClient(WebView view, FrameLayout fullscreenViewContainer, ActionBar listener, String url)
	//=====================================================================================
	public FullscreenVideoChromeClient(WebView view, FrameLayout fullscreenViewContainer, android.support.v7.app.ActionBar listener, String url) {
		this(view, url);
		this.container = fullscreenViewContainer;
		this.fullscreenListener = listener;
	}

	//=====================================================================================
	// boolean onConsoleMessage(ConsoleMessage message)
	//=====================================================================================
	@Override
	public boolean onConsoleMessage(ConsoleMessage message) {
		Logger.debug("PPChromeClient.onConsoleMessage "
				+ "[" + "ConsoleMessage "
				+ this.pageUrl + "] -- " + message.message() + " -- "
				+ "From line " + message.lineNumber() + " of " + message.sourceId() + "\n  _");

		// Returning true marks the message as handled.
		return true;
	}

	//=====================================================================================
	// void onConsoleMessage(String message, int lineNumber, String sourceID)
	//=====================================================================================
	@Override
	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
		Logger.debug("PPChromeClient.onConsoleMessage " + "[" + "m,ln,sid " + this.pageUrl + "] -- " + message + " -- " + "From line " + lineNumber + " of " + sourceID + "\n  _");
		super.onConsoleMessage(message, lineNumber, sourceID);
	}

	//=====================================================================================
	// boolean onJsPrompt(WebView view, String url, String message, String defaultPrompt, JsPromptResult result)
	//=====================================================================================
	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultPrompt, JsPromptResult result) {
		Logger.debug("PPChromeClient.onJsPrompt" + " - " + view.getOriginalUrl() + " -- " + message + "\n _");

		// Only logs; the default handling decides the prompt result.
		return super.onJsPrompt(view, url, message, defaultPrompt, result);
	}

	//=====================================================================================
	// void onShowCustomView(final View viewToShow, final CustomViewCallback customClient)
	//=====================================================================================
	@Override
	public void onShowCustomView(final View viewToShow, final CustomViewCallback customClient) {
		// Only one custom view at a time. A request while one is showing, or with no container, is
		// declined and customClient is told the view was hidden.
		if (customView != null || container == null) {
			customClient.onCustomViewHidden();
			return;
		}

		customViewCallback = customClient;
		container.addView(viewToShow);
		// Set before returning, so any further request while this view shows is declined by the
		// guard above.
		customView = viewToShow;
		// GONE lets the container take the web view's place; onHideCustomView makes the web view
		// visible again.
		webView.setVisibility(View.GONE);
		container.setVisibility(View.VISIBLE);
		container.bringToFront();

		if(fullscreenListener != null) {
			fullscreenListener.hide();
		}

		//get notified of completion to call the onHideCustomView() below
		if (customView instanceof ViewGroup) {
			ViewGroup root = (ViewGroup) customView;
			View focusedChild = root.getFocusedChild();

			// Only a focused VideoView inside a ViewGroup custom view gets the listener; other
			// video views are not hidden automatically when playback ends.
			if (focusedChild instanceof VideoView) {
				VideoView video = (VideoView) focusedChild;
				video.setOnCompletionListener(this);
			}
		}

		// The cast requires the web view's Context to be an Activity; onHideCustomView sets
		// portrait back on the same condition.
		if (DisplayMode.DISPLAY_PHONE == PPUtilities.getDisplayType(webView.getContext())) {
			((Activity)webView.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	}

	//=====================================================================================
	// void onHideCustomView()
	//=====================================================================================
	@Override
	public void onHideCustomView() {
		// With nothing shown or no container, it returns without touching the callback, so a
		// second call does nothing.
		if ((customView == null) || (container == null)) {
			return;
		}

		customView.setVisibility(View.GONE);
		container.removeView(customView);
		container.setVisibility(View.GONE);
		// The page side learns the custom view is gone before the web view is shown again.
		customViewCallback.onCustomViewHidden();
		webView.setVisibility(View.VISIBLE);

		if(fullscreenListener != null) {
			fullscreenListener.show();
		}

		if (DisplayMode.DISPLAY_PHONE == PPUtilities.getDisplayType(webView.getContext())) {
			((Activity)webView.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Cleared last, so isFullscreen stays true until every step above has run.
		customView = null;
	}

	//=====================================================================================
	// void onCompletion(MediaPlayer mp)
	//=====================================================================================
	@Override
	public void onCompletion(MediaPlayer mp) {
		// The player is put in the stopped state before its view is removed.
		mp.stop();
		onHideCustomView();
	}

	//=====================================================================================
	// View getVideoLoadingProgressView()
	//=====================================================================================
	@Override
	public View getVideoLoadingProgressView() {
		// An empty full-size FrameLayout fills the space while video loads, so no progress
		// indicator is drawn.
		FrameLayout pb = new FrameLayout(webView.getContext());
		pb.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		return pb;
	}

	//=====================================================================================
	// boolean exitFullscreen()
	//=====================================================================================
	public boolean exitFullscreen() {
		// True only when a custom view was showing and this call hid it.
		boolean result = false;
		if (isFullscreen()) {
			onHideCustomView();
			result = true;
		}
		return result;
	}

	//=====================================================================================
	// boolean isFullscreen()
	//=====================================================================================
	public boolean isFullscreen() {
		return (customView != null);
	}
}
