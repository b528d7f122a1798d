/*
 * Side panel showing the issue's table of contents as a list that slides in and out from the left.
 * onCreateView takes the page and index fragments from ReaderActivity, colors the layout and list,
 * and binds a PPTableOfContentsAdapter whose clicks go to ScrubberClickListener. show and hide
 * animate the list over 250 ms; the layout becomes visible before the slide-in and goes away only
 * when TocAnimationListener sees the slide-out end. Visibility uses the inner reader_toc_layout
 * view when present, else the root layout.
 */
package com.ralsavia.reader.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralsavia.reader.AnimationResources;
import com.ralsavia.reader.ColorResources;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.activity.ReaderActivity;
import com.ralsavia.reader.activity.folioreader.adapter.PPTableOfContentsAdapter;
import com.ralsavia.reader.activity.folioreader.listeners.ScrubberClickListener;
import com.ralsavia.reader.ui.PageSource;
import com.ralsavia.reader.ui.ReaderControls;
import com.ralsavia.reader.util.ProgressBarStyler;

public class TableOfContentsFragment extends Fragment implements SidePanel {
	/**
	 * Package-visible so TocAnimationListener can find the view to hide.
	 */
	LinearLayout tocLayout;
	private ListView listView;
	private ReaderControls readerController;
	private PPTableOfContentsAdapter tocAdapter;
	private final ProgressBarStyler themeHelper = new ProgressBarStyler();

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		tocLayout = (LinearLayout) inflater.inflate(LayoutIds.native_table_of_contents, container, false);

		final ReaderActivity activity = (ReaderActivity) getActivity();

		readerController = activity.getPageFragment();
		final PageSource issueController = activity.getIndexFragment();

		// Color the TOC shader layer
		themeHelper.applyBackgroundColor(getResources(), "ui-panels-darkening-layer", ColorResources.panels_darkening_layer, tocLayout);

		listView = (ListView) tocLayout.findViewById(ViewIds.reader_toc);

	    final int bg = themeHelper.applyBackgroundColor(getResources(), "ui-panels-background", ColorResources.panels_background, listView);
	    // The cache color hint is set to the background actually applied, which ListView uses when
	    // drawing while scrolling.
	    listView.setCacheColorHint(bg);

		tocAdapter = new PPTableOfContentsAdapter(getActivity(), issueController);
		listView.setAdapter(tocAdapter);

		listView.setOnItemClickListener(new ScrubberClickListener(activity, readerController, issueController, tocAdapter));

		return tocLayout;
	}

	/**
	 * The panel keeps no such state, so all arguments are ignored.
	 */
	@Override
	public void updateState(boolean isPortrait, String title, String date, int orientation, String deviceId, String endDate, String subtitle,
			String googleAnalyticsId, String notificationChannel, int msisdns, String msisdnsList) {
		// do nothing
	}

	@Override
	public void hide(android.support.v4.app.FragmentActivity context) {
		// The slide-out animation is loaded from the context argument, while show loads its
		// animation from getActivity().
		final Animation tocAnimation = AnimationUtils.loadAnimation(context, AnimationResources.slide_out_to_left);
		tocAnimation.setDuration(250);
		tocAnimation.setAnimationListener(new TocAnimationListener(this));
		// Without a list nothing animates, so TocAnimationListener never runs and the layout stays
		// visible.
		if(listView != null) {
			listView.startAnimation(tocAnimation);
		}
	}

	@Override
	public void show(android.support.v4.app.FragmentActivity context) {
		Animation tocAnimation = AnimationUtils.loadAnimation(getActivity(), AnimationResources.slide_in_from_left);
		tocAnimation.setDuration(250);
		// Falls back to the root when there is no reader_toc_layout child; isTocShown and
		// TocAnimationListener use the same lookup and must stay in step.
		View tocLayout = this.tocLayout.findViewById(ViewIds.reader_toc_layout);
		if (tocLayout == null) {
			tocLayout = this.tocLayout;
		}
		tocLayout.setVisibility(View.VISIBLE);
		// listView is used without a null check, so show needs onCreateView to have run.
		listView.startAnimation(tocAnimation);
	}

	@Override
	public boolean isTocShown() {
		View tocLayout = this.tocLayout.findViewById(ViewIds.reader_toc_layout);
		if (tocLayout == null) {
			tocLayout = this.tocLayout;
		}
		return (tocLayout.getVisibility() == View.VISIBLE);
	}

	@Override
	public void refresh() {
		if (tocAdapter != null) {
			tocAdapter.notifyDataSetChanged();
		}
	}

}
