/*
 * Shows a WebView set from outside inside a banner content box. attachBanner stores the owner and,
 * if the analytics object reports it is loaded, asks it for a banner. The WebView and controller
 * arrive through the WebViewHost setters, and a posted BannerAttachTask moves the WebView into the
 * inflated FrameLayout. The page is reloaded on resume, and the same analytics object is notified
 * when the view is destroyed.
 */
package com.ralsavia.reader.fragment.contentbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.advertising.cache.ActionEvent;
import com.ralsavia.reader.advertising.cache.FragmentVisibility;
import com.ralsavia.reader.advertising.cache.WebViewController;
import com.ralsavia.reader.advertising.cache.WebViewHost;
import com.ralsavia.reader.feed.BannerRequest;

public class ContentBannerFragment extends GenericContentBoxFragment implements WebViewHost {

	/**
	 * Package-private so BannerAttachTask can read it. If it is still null when that task runs,
	 * nothing is attached.
	 */
	WebView webView;
	
	private WebViewController controller;
	
	private ActionEvent binder;
	private FragmentVisibility owner;

	/**
	 * Creates a new instance of this fragment.
	 * 
	 * @return	the generated fragment
	 */
	public static ContentBannerFragment newInstance(BannerRequest bannerRequest, String sponsorId, boolean showTitle ) {
		ContentBannerFragment fragment = new ContentBannerFragment();
		
		GenericContentBoxFragment.newInstance(bannerRequest, sponsorId, fragment, 0, showTitle );
		
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		FrameLayout super_ll = (FrameLayout) inflater.inflate(LayoutIds.content_box_banner, container, false);
		
		if(super_ll != null) {
			// Attaching is posted to the layout's message queue. It therefore runs after
			// onCreateView returns and uses whatever WebView is set by then.
			Runnable task = new BannerAttachTask(this, super_ll);
			super_ll.post(task);
		}
		
		return super_ll;
	}

	@Override
	public void onResume() {
		super.onResume();

		if(webView != null) {
			// Reloads the current page by running a script in it, without loading a new address.
			webView.loadUrl("javascript:window.location.reload( true )");
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// binder is set only by attachBanner, so a fragment that was never attached skips this
		// notification.
		if (binder != null) {
			binder.onLoaded(this);
		}
	}

	@Override
	protected void initViews(ViewGroup view) {
		super.initViews(view);
	}

	@Override
	public void setWebView(WebView webView) {
		this.webView = webView;
	}

	@Override
	public void setController(WebViewController controller) {
		this.controller = controller;
	}

	@Override
	public void refresh() {
		owner.onFragmentCreated(this);
	}

	@Override
	public WebView getWebView() {
		return webView;
	}

	@Override
	public WebViewController getController() {
		return controller;
	}

	public void attachBanner(FragmentVisibility owner, AppContext application, String sponsorId) {
		
		this.owner = owner;

		if (application != null) {
			binder = application.getAnalytics();
			// The banner is requested only when the analytics object exists and reports it is
			// loaded. Otherwise owner is stored but no request is made.
			if ((binder != null) && binder.getLoaded()) {
				binder.requestBanner(this, sponsorId );
			}
		}
	}
}
