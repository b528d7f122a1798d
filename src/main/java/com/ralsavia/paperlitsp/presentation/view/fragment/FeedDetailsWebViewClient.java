/*
 * Drives a WebView inside FeedDetailsFragment. Each finished page load calls fragment.refresh(),
 * and each link the page tries to follow opens in a new PPHeaderActivity instead of in the
 * WebView.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralsavia.reader.activity.PPHeaderActivity;

class FeedDetailsWebViewClient extends WebViewClient {
  final FeedDetailsFragment fragment;

  FeedDetailsWebViewClient(FeedDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);

    fragment.refresh();
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    Intent intent = new Intent(fragment.getActivity(), PPHeaderActivity.class);
    Uri uri = fragment.appendHwAcceleration(Uri.parse(url));
    if (uri != null) {
      intent.setData(uri);
      fragment.startActivity(intent);
    }
    // Returning true stops the WebView from loading the URL itself, even when appendHwAcceleration
    // gives null and no activity starts.
    return true;
  }

}
