/*
 * Base for panels that list the issue's sections in a horizontal Gallery. onCreateView inflates
 * the subclass layout, takes the page and index fragments from ReaderActivity, lets the subclass
 * hook in through onReaderReady and then fills the gallery from issueController.getSections.
 * Subclasses supply the layout and the section check; visibility queries look at the root view.
 */
package com.ralsavia.reader.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.ralsavia.reader.ColorResources;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.activity.ReaderActivity;
import com.ralsavia.reader.activity.adapter.SectionLabelAdapter;
import com.ralsavia.reader.config.IndexedLabel;
import com.ralsavia.reader.ui.PageSource;
import com.ralsavia.reader.ui.ReaderControls;
import com.ralsavia.reader.util.ProgressBarStyler;

import java.util.List;

public abstract class SectionPanelFragment extends Fragment {
	protected ViewGroup rootView;
	/**
	 * Read only by refreshAdapter; setupGallery builds its own adapter without storing it here, so
	 * refreshAdapter acts only if a subclass assigns this field.
	 */
	protected BaseAdapter adapter;
	protected ReaderControls readerController;
	protected PageSource issueController;
	protected boolean startVisible;
	protected final ProgressBarStyler themeHelper = new ProgressBarStyler();
	
    /**
     * Replaces any earlier arguments Bundle with one holding just the startVisible flag.
     */
    protected static void setStartVisibleArgs(boolean startVisible, SectionPanelFragment f) {
        Bundle args = new Bundle();
        args.putBoolean("startVisible", startVisible);
        f.setArguments(args);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(getLayoutResId(), container, false);
		// A missing startVisible key reads as false; without any arguments getArguments() is null.
		startVisible = getArguments().getBoolean("startVisible");
		final ReaderActivity activity = (ReaderActivity) getActivity();

		this.readerController = activity.getPageFragment();
		this.issueController = activity.getIndexFragment();
		// Runs after both controllers are set and before the gallery is built.
		onReaderReady(activity);
		
		if(startVisible) {
			// The returned boolean is not used here, so the call matters only for what the
			// subclass does inside it.
			isSelectedSection(this.readerController, activity);
		}

		setupGallery(rootView);
		
		return rootView;
	}

	abstract protected int getLayoutResId();
	abstract protected void onReaderReady(ReaderActivity activity);

	public abstract boolean isSelectedSection(ReaderControls readerController, ReaderActivity activity);

	protected void setupGallery(final ViewGroup rootView) {
	    final Gallery galleryView = (Gallery) rootView.findViewById(ViewIds.section_gallery);

	    themeHelper.applyBackgroundColor(getResources(), "ui-panels-secondary-background", ColorResources.panels_secondary_background, galleryView);

	    final List<IndexedLabel> labels = issueController.getSections();
	    // A null or empty section list hides the gallery and sets no adapter or listener.
	    if (labels != null && !labels.isEmpty()) {
                final SectionLabelAdapter sectionAdapter = new SectionLabelAdapter(labels, getActivity(), themeHelper);

                galleryView.setOnItemClickListener(new SectionItemClickListener(this, labels));
                galleryView.setAdapter(sectionAdapter);
            } else {
                galleryView.setVisibility(View.GONE);
            }
	}

	public boolean isPanelShown() {
		return (rootView != null && rootView.getVisibility() == View.VISIBLE);
	}

	public void hidePanel() {
		if(rootView != null) {
			rootView.setVisibility(View.GONE);
		}
	}

	/**
	 * Selects the last section that starts at or before the current page. Example: sections at
	 * one-based pages 1, 5 and 9 with current zero-based page 6 give the section at 5, since 4 is
	 * at most 6 and 8 is not. If none qualifies the first section stays chosen. Unlike
	 * setupGallery, the section list must not be null here.
	 */
	protected void scrollToCurrentIssue(final ViewGroup rootView, ReaderControls mController) {
		final Gallery scrubberGallery = (Gallery) rootView.findViewById(ViewIds.section_gallery);
		int selection;
	    final List<IndexedLabel> items = issueController.getSections();

		if (!items.isEmpty()) {
			final int currentPage = mController.getCurrentPageIndex();

			// ultima sezione della lista che inizia entro la pagina corrente
			IndexedLabel currentSection = items.get(0);
			for (IndexedLabel item : items) {
				// continue instead of break keeps scanning, so the last qualifying item in list
				// order wins even if the list is unsorted.
				if (item.getIndex() - 1 > currentPage) {
					continue;
				}
				currentSection = item;
			}
			selection = items.indexOf(currentSection);
			scrubberGallery.setSelection(selection);
		}
	}

	public void refreshAdapter() {
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Same check as isPanelShown.
	 */
	public boolean isSectionVisible() {
		return (rootView != null && rootView.getVisibility() == View.VISIBLE);
	}
}
