/*
 * Base panel whose content comes through the shared PageCache. On attach it takes the cache
 * instance and the content URL from the arguments. onCreateView inflates the panel layout, applies
 * the subclass background color and routes touches to a horizontal or vertical gesture listener.
 * startLoading shows a spinner, schedules escalating wait messages and requests the URL with
 * ContentDownloadCallback. The callbacks hide these views and call the subclass hooks, and
 * refreshContent repeats the request with RefreshDownloadCallback. The spinner and the message
 * view are created lazily and added to or removed from the content FrameLayout.
 */
package com.ralsavia.reader.fragment.home.panels;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.fragment.home.HorizontalGestureListener;
import com.ralsavia.reader.fragment.home.PanelFragment;
import com.ralsavia.reader.fragment.home.VerticalGestureListener;
import com.ralsavia.reader.util.cache.PageCache;

import java.io.File;

public abstract class PanelContentFragment extends PanelFragment {

	private PageCache downloader;
	/**
	 * Last directory handed to onContentDownloaded; both callbacks compare against it so the same
	 * directory is not processed twice.
	 */
	String cachedPath;
	private String contentUrl;

	// Loading views
	Handler handler;
	WaitMessageRunner waitRunnable;
	View rootView;

	/**
	 * Delays in milliseconds, counted from the start of loading: 6 s, 10 s, 30 s.
	 * WaitMessageRunner posts the differences, 4000 and 20000 ms, between steps.
	 */
	static final long[] waitIntervals = new long[] { 6 * 1000l, 10 * 1000l,
			30 * 1000l };
	private ProgressBar loadingSpinner;
	private TextView messageView;

	public PanelContentFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		downloader = PageCache.getInstance();
		// Taken from the arguments here; subclasses may replace it through setContentUrl before
		// startLoading uses it.
		contentUrl = getContentUrl();
		logState("initialized");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (waitRunnable != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(LayoutIds.panel_fragment_content,
				container, false);

		// background color
		rootView.setBackgroundColor(getBackgroundColor2());

		final String orientation = settings
				.getValue("newsstand-panels-orientation");
		GestureDetector.SimpleOnGestureListener gestureListener;

		// Only the value "vertical", in any letter case, selects vertical gestures; an empty or
		// other value falls back to horizontal.
		if (!TextUtils.isEmpty(orientation)
				&& orientation.equalsIgnoreCase("vertical")) { //$NON-NLS-1$
			gestureListener = new VerticalGestureListener(this);
		} else {
			gestureListener = new HorizontalGestureListener(this);
		}
		final GestureDetectorCompat gestureScanner = new GestureDetectorCompat(
				getActivity(), gestureListener);

		// ContentDownloadCallback removes this listener once new content has arrived.
		rootView.setOnTouchListener(new PanelTouchListener(this, gestureScanner));

		return rootView;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	/**
	 * Needs the view to exist, because showSpinner adds to the content layout through getView().
	 */
	protected void startLoading() {
		showSpinner();

		handler = new Handler();
		waitRunnable = new WaitMessageRunner(this);

		handler.postDelayed(waitRunnable, waitIntervals[0]);

		if (downloader != null) {
			// get cached resource
			downloader.getCachedUrlAsync(contentUrl, Integer.MAX_VALUE,
					new ContentDownloadCallback(this));
		}
	}

	void refreshContent() {
		if (downloader != null) {
			downloader.getCachedUrlAsync(contentUrl, 0,
					new RefreshDownloadCallback(this));
		}
	}

	private void showSpinner() {
		// The spinner is built once and reused; the parent check below avoids adding a view that
		// is already attached, which addView rejects.
		if (loadingSpinner == null) {
			loadingSpinner = new ProgressBar(getActivity(), null,
					android.R.attr.progressBarStyle);
			final int sizeInPx = ReaderApplication.dpToPx(50);
			final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					sizeInPx, sizeInPx);
			layoutParams.gravity = Gravity.CENTER;
			loadingSpinner.setLayoutParams(layoutParams);
		}
		loadingSpinner.setIndeterminate(true);

		if (loadingSpinner.getParent() == null) {
			((FrameLayout) getView().findViewById(
					ViewIds.panel_fragment_content_layout))
					.addView(loadingSpinner);
		}
	}

	void showMessage(String message) {

		// Without a view, for example before onCreateView or after the view is destroyed, the
		// message is dropped.
		if (getView() == null) {
			return;
		}

		if (messageView == null) {
			messageView = new TextView(getActivity());
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER;
			final int margin = ReaderApplication.dpToPx(30);
			layoutParams.setMargins(margin, margin, margin, margin);

			messageView.setLayoutParams(layoutParams);
			messageView.setGravity(Gravity.CENTER);
			
			// The text color is chosen once, when the view is first built, to contrast with a
			// black background.
			if (getBackgroundColor2() == Color.BLACK) {
				messageView.setTextColor(Color.WHITE);
			} else {
				messageView.setTextColor(Color.BLACK);
			}
		}

		if (messageView.getParent() == null) {
			((FrameLayout) getView().findViewById(
					ViewIds.panel_fragment_content_layout))
					.addView(messageView);
		}

		messageView.setText(message);
		messageView.setTextSize(28);
	}

	/**
	 * Cancels pending wait messages first, so none can re-add the message view after it is
	 * removed. A null view skips the removals.
	 */
	void hideLoadingViews() {
		if (waitRunnable != null) {
			handler.removeCallbacksAndMessages(null);
		}

		final View mView = getView();
		removeSpinner(mView);
		removeMessage(mView);
	}

	private void removeSpinner(View rootView) {
		if (loadingSpinner != null && rootView != null) {
			((FrameLayout) rootView
					.findViewById(ViewIds.panel_fragment_content_layout))
					.removeView(loadingSpinner);
		}
	}

	private void removeMessage(View rootView) {
		if (messageView != null && rootView != null) {
			((FrameLayout) rootView
					.findViewById(ViewIds.panel_fragment_content_layout))
					.removeView(messageView);
		}
	}

	@Override
	public void dispatchCallback(String callback) {
		// Only "onCreate" and "onStart" are logged; any other callback name is ignored.
		if (callback.equals("onCreate")) {
			logState("created");
		} else if (callback.equals("onStart")) {
			logState("started");
		}
	}

	protected abstract int getBackgroundColor2();

	protected abstract void onLoadSucceeded();

	protected abstract void onLoadFailed();

	protected abstract void onContentDownloaded(final File cachedFile);


	@Override
	public void onLoad() {
	}

	@Override
	public void onUnload() {
	}

	@Override
	public void onRelease() {
	}

	@Override
	public void setVisible(boolean visible) {

	}

	@Override
	public void finish() {
	}

	@Override
	public void onOffsetChanged(int position, float positionOffset,
			float positionOffsetPixels) {
	}

	@Override
	public void onPageReset() {
	}

}
