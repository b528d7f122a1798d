/*
 * Thumbnail section panel built on SectionPanelFragment. create records whether the panel starts
 * visible, getLayoutResId names the layout, and onReaderReady themes the four labels, the info
 * block and the gallery. It then wires the gallery so that a selection refreshes the labels
 * through ThumbTextUpdater and a click changes page through GridClickListener. isSelectedSection
 * binds the activity's thumbnail adapter, selects the current page, stops auto-hide and shows the
 * panel.
 */
package com.ralsavia.reader.fragment;

import android.content.res.Resources;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.ralsavia.reader.ColorResources;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.activity.ReaderActivity;
import com.ralsavia.reader.activity.folioreader.listeners.GridClickListener;
import com.ralsavia.reader.activity.folioreader.listeners.ThumbTextUpdater;
import com.ralsavia.reader.ui.ReaderControls;
import com.ralsavia.reader.view.PPTextView;

public class ThumbnailsFragment extends SectionPanelFragment {

    protected Gallery thumbnailsGallery;

    public static ThumbnailsFragment create(boolean showImmediately) {
        final ThumbnailsFragment fragment = new ThumbnailsFragment();
        setStartVisibleArgs(showImmediately, fragment);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.reader_thumbnails_list;
    }

    @Override
    protected void onReaderReady(ReaderActivity activity) {
        // setup main screen UI ( Author, Kicker, ...)
        PPTextView kickerLabel = (PPTextView) rootView.findViewById(ViewIds.stack_kicker);
        // Kicker and author use the secondary text color; title and description use the primary
        // one.
        themeHelper.applyTextColor(getResources(), "ui-panels-secondary-text", ColorResources.panels_secondary_text, kickerLabel);

        PPTextView authorLabel = (PPTextView) rootView.findViewById(ViewIds.stack_author);
        themeHelper.applyTextColor(getResources(), "ui-panels-secondary-text", ColorResources.panels_secondary_text, authorLabel);

        PPTextView titleLabel = (PPTextView) rootView.findViewById(ViewIds.stack_title);
        themeHelper.applyTextColor(getResources(), "ui-panels-text", ColorResources.panels_text, titleLabel);

        PPTextView descriptionLabel = (PPTextView) rootView.findViewById(ViewIds.stack_description);
        themeHelper.applyTextColor(getResources(), "ui-panels-text", ColorResources.panels_text, descriptionLabel);

        final View infoLayout = rootView.findViewById(ViewIds.reader_thumbnail_info_layout);
        themeHelper.applyBackgroundColor(getResources(), "ui-panels-background", ColorResources.panels_background, infoLayout);

        // setup the thumbnail gallery
        thumbnailsGallery = (Gallery) rootView.findViewById(ViewIds.reader_thumbnails_gallery);
        themeHelper.applyBackgroundColor(getResources(), "ui-panels-secondary-opaque-background", ColorResources.panels_secondary_opaque_background,
                thumbnailsGallery);

        // labels are updated after scrolling
        thumbnailsGallery.setOnItemSelectedListener(new ThumbTextUpdater(issueController, authorLabel, titleLabel, kickerLabel, descriptionLabel));
        // change page after thumb click
        thumbnailsGallery.setOnItemClickListener(new GridClickListener(this.readerController));

    }

    /**
     * Returns true once the panel is bound and visible. A Resources.NotFoundException or
     * NullPointerException from any step returns false instead, for example when thumbnailsGallery
     * is still null because onReaderReady has not run.
     */
    @Override
    public boolean isSelectedSection(ReaderControls session, ReaderActivity activity) {
        try {
            // save reference to lower bar fragment
            this.readerController = session;
            // stop auto-hide because the menu is currently visible
            this.readerController.cancelHideTimer();
            // setup the thumbnails gallery
            final BaseAdapter thumbnailsAdapter = activity.getThumbnailAdapter();
            // The adapter is set before setSelection so the position refers to the new adapter's
            // items.
            thumbnailsGallery.setAdapter(thumbnailsAdapter);
            // position the thumbnail on the right index
            thumbnailsGallery.setSelection(this.readerController.getCurrentPageIndex());
            // scrollToCurrentIssue
            scrollToCurrentIssue(rootView, session);
            // also show quick menu
            rootView.setVisibility(View.VISIBLE);
            // done
            return true;

        } catch (Resources.NotFoundException e) {
            // do nothing, we are not in the right screen
        } catch (NullPointerException e) {
            // do nothing, we are not in the right screen
        }
        return false;
    }

}
