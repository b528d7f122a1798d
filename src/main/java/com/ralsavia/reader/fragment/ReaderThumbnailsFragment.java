/*
 * Bottom panel that shows page thumbnails in a grid and slides in and out. onReaderReady colours
 * the root view and sizes the grid from the screen width. isSelectedSection then attaches the
 * activity's thumbnail adapter, jumps to the current page and plays the slide-in, and hidePanel
 * plays the slide-out. The grid field and the inherited rootView and readerController are shared
 * state: the grid exists only after onReaderReady, and ThumbnailClickListener uses the controller
 * that isSelectedSection stores.
 */
package com.ralsavia.reader.fragment;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.ralsavia.reader.AnimationResources;
import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.ColorResources;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.activity.ReaderActivity;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.ui.ReaderControls;

/**
 * Panel that shows the page thumbnails in a grid.
 */
public class ReaderThumbnailsFragment extends SectionPanelFragment {
    /**
     * Set in onReaderReady and null until then.
     */
    private GridView thumbnailsGrid;

    public static SectionPanelFragment newInstance(boolean startVisible) {
        ReaderThumbnailsFragment panel = new ReaderThumbnailsFragment();
        // The start-visible flag is passed to the new panel through the inherited helper.
        setStartVisibleArgs(startVisible, panel);

        return panel;
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.reader_thumbnails_grid;
    }

    @Override
    protected void onReaderReady(ReaderActivity parentActivity) {
        // Background
        PPConfiguration cfg = PPConfiguration.getInstance();
        // A configured colour under the "ui-panels-background" key is used, with the
        // panels_background resource colour passed as the default.
        int panelsBackground = cfg.getColorOrDefault("ui-panels-background", getResources().getColor(ColorResources.panels_background));
        rootView.setBackgroundColor(panelsBackground);

        thumbnailsGrid = (GridView) rootView.findViewById(ViewIds.reader_thumbnails_grid);

        AppContext application = (AppContext) parentActivity.getApplicationContext();
        int width = application.getScreenWidth();

        // By default the grid fills its parent in both directions.
        int w = RelativeLayout.LayoutParams.MATCH_PARENT;
        int h = RelativeLayout.LayoutParams.MATCH_PARENT;
        int orientation = application.getResources().getConfiguration().orientation;

        // In landscape the grid gets a fixed width, otherwise it fills its parent
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Integer division runs first, so a 1280-pixel screen gives 320 * 6 = 1920, and 1281
            // also gives 1920.
            w = (width / 4) * 6;
        }

        thumbnailsGrid.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
        // The cast applies before the doubling: 1280 / 45f is about 28.4, which truncates to 28,
        // so the spacing is 56.
        thumbnailsGrid.setVerticalSpacing((int) (width / 45f) * 2);
        thumbnailsGrid.setOnItemClickListener(new ThumbnailClickListener(ReaderThumbnailsFragment.this));
    }

    @Override
    public boolean isPanelShown() {
        // Returns false when the view was never created, and also when it is INVISIBLE or GONE.
        return (rootView != null && rootView.getVisibility() == View.VISIBLE);
    }

    @Override
    public boolean isSelectedSection(ReaderControls parentController, ReaderActivity parentActivity) {
        boolean success = false;

        try {
            // Kept so that later thumbnail taps reach this controller.
            readerController = parentController;
            readerController.cancelHideTimer();

            BaseAdapter adapter = parentActivity.getThumbnailAdapter();
            thumbnailsGrid.setAdapter(adapter);
            // Runs after setAdapter so that the index applies to the adapter just attached.
            thumbnailsGrid.setSelection(readerController.getCurrentPageIndex());
            scrollToCurrentIssue(rootView, readerController);

            Animation animation = AnimationUtils.loadAnimation(parentActivity, AnimationResources.slide_in_from_bottom_and_fade_in);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setDuration(250L);

            // Made visible before the animation starts, so the slide-in is drawn.
            rootView.setVisibility(View.VISIBLE);
            rootView.startAnimation(animation);

            success = true;
        }
        catch (Resources.NotFoundException e) {
            //Do nothing for the moment
        }
        catch (NullPointerException npe) {
            //Do nothing for the moment
        }

        // Stays false when a missing resource or a null reference stops the steps above, for
        // example when onReaderReady has not yet set the grid.
        return success;
    }

    @Override
    public void hidePanel() {
        // An INVISIBLE panel still passes this check and plays the slide-out; only a GONE panel is
        // skipped. This method itself does not change the visibility.
        if (rootView != null && rootView.getVisibility() != View.GONE) {

            Animation anim = AnimationUtils.loadAnimation(getActivity(), AnimationResources.slide_out_to_bottom);
            anim.setDuration(250L);
            // What happens once the slide-out ends is left to HidePanelAnimationListener.
            anim.setAnimationListener(new HidePanelAnimationListener(this));
            rootView.startAnimation(anim);
        }
    }
}
