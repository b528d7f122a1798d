/*
 * Shows one archived issue as a list row and keeps its colours in step with the theme. The
 * constructor binds the views, paints initial colours from resources and registers theme
 * listeners. The row's position, fixed at construction, decides through the style helper whether
 * the row is in the expanded state. bindIssue then fills the cover and texts from the mapped
 * issue, and setHighlighted and setSelectedVisible toggle the selection visuals. release removes
 * the theme listeners, and some optional views are null-checked first because they differ between
 * layouts.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.paperlitsp.model.IssueDetails;
import com.ralsavia.paperlitsp.presentation.mapper.IssueMapper;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;
import com.ralsavia.paperlitsp.presentation.view.component.CachedApiUrlImageView;
import com.ralsavia.paperlitsp.presentation.view.component.ProductActionButton;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;
import com.ralsavia.reader.fragment.archive.ArchiveIssue;
import com.ralsavia.reader.fragment.archive.adapter.ItemView;

public class SPArchivedIssueViewHolder extends RecyclerView.ViewHolder implements ItemView {

    @InjectView(R.id.issue_list_element_cover_image)
    CachedApiUrlImageView coverImageView;
    @InjectView(R.id.issue_list_element_action_icon)
    @Optional
    ImageView actionIconImageView;
    @InjectView(R.id.issue_list_element_delete_selection)
    View elementDeleteSelectionOverlay;
    @InjectView(R.id.issue_list_element_delete_selection_icon)
    ImageView elementDeleteSelectionOverlayIcon;
    @InjectView(R.id.issue_list_element_publication_name)
    @Optional
    TextView publicationNameTextView;
    @InjectView(R.id.issue_list_element_description)
    @Optional
    TextView elementDescriptionTextView;
    @InjectView(R.id.issue_list_element_background)
    @Optional
    View elementBackground;
    @InjectView(R.id.issue_list_element_detail_background)
    @Optional
    View elementDetailBackground;
    @InjectView(R.id.issue_list_selected_item_highlight)
    @Optional
    View elementSelectedHighlight;
    @InjectView(R.id.issue_list_element_name)
    TextView elementNameTextView;
    @InjectView(R.id.issue_list_element_price)
    ProductPriceTextView elementPriceTextView;
    @InjectView(R.id.issue_list_element_info_box)
    @Optional
    LinearLayout elementInfoBox;
    @InjectView(R.id.issue_list_action_button)
    @Optional
    ProductActionButton actionButton;
    private ThemeManager themeManager;
    private IssueMapper issueConverter;
    private final ButtonStyleHelper displayHelper;
    /**
     * Set once in the constructor and never updated here. Every isExpanded check uses this stored
     * value rather than a position read at bind time.
     */
    int position;


    public SPArchivedIssueViewHolder(ThemeManager themeManager, int position, View itemView, IssueMapper issueConverter, ButtonStyleHelper displayHelper) {
        super(itemView);
        this.themeManager = themeManager;
        this.issueConverter = issueConverter;
        this.displayHelper = displayHelper;

        this.position = position;
        // Must run before any injected field is touched, because until it does every one of them
        // is null.
        ButterKnife.inject(this, itemView);
        Resources resources = itemView.getContext().getResources();

        // simply update some styles
        elementPriceTextView.setBackgroundColor(resources.getColor(R.color.primary_background_color_2));
        elementPriceTextView.setTextColor(resources.getColor(R.color.primary_tint_color_2));
        if (actionButton != null) {
            actionButton.setVisibility(View.GONE);
        }

        // Ties the price label's background and text to theme keys, on top of the resource colours
        // set just above.
        themeManager.bindBackgroundColor(R.string.key_primary_background_color_2, (View) elementPriceTextView);
        themeManager.bindTextColor(R.string.key_primary_tint_color_2, elementPriceTextView);
        this.displayHelper.applyStatusStyle(position, resources, themeManager, elementNameTextView, elementInfoBox, elementDescriptionTextView, publicationNameTextView, elementDetailBackground);
        this.displayHelper.bindDescription(position, elementBackground, themeManager, itemView.getContext());

        if (actionIconImageView != null) {
            // SRC_IN replaces the colour of every drawn pixel of the icon with the single tint,
            // while keeping the icon's alpha shape.
            actionIconImageView.setImageResource(R.drawable.visualizzatore);
            actionIconImageView.getDrawable()
                    .setColorFilter(resources.getColor(R.color.primary_background_color_3),
                            PorterDuff.Mode.SRC_IN);
            themeManager.addListener(R.string.key_primary_background_color_3, new ArchivedIssueActionColorBinder(this, actionIconImageView));
        }

        if (elementDeleteSelectionOverlayIcon != null) {
            elementDeleteSelectionOverlayIcon.getDrawable()
                    .setColorFilter(resources.getColor(R.color.accent_background_color_1), PorterDuff.Mode.SRC_IN);
            themeManager.addListener(R.string.key_accent_background_color_1, new ArchivedIssueDeleteColorBinder(this, elementDeleteSelectionOverlayIcon));
        }

        // INVISIBLE hides the price but keeps its space in the layout, unlike GONE.
        if (displayHelper.isExpanded(position)) {
            elementPriceTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called by release(). The views passed here include every view this class registers with the
     * theme manager, plus every view it hands to the style helper.
     */
    public void unbindViews() {
        themeManager.removeListeners(elementPriceTextView);
        themeManager.removeListeners(actionIconImageView);
        themeManager.removeListeners(elementNameTextView);
        themeManager.removeListeners(publicationNameTextView);
        themeManager.removeListeners(elementInfoBox);
        themeManager.removeListeners(elementDescriptionTextView);
        themeManager.removeListeners(elementBackground);
        themeManager.removeListeners(elementDetailBackground);
        themeManager.removeListeners(elementSelectedHighlight);
        themeManager.removeListeners(elementDeleteSelectionOverlayIcon);
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        // Does nothing when the layout has no highlight view or the row is expanded, so an
        // expanded row never shows the selection background.
        if (elementSelectedHighlight != null && !displayHelper.isExpanded(position)) {
            if (highlighted) {
                Resources resources = elementSelectedHighlight.getResources();
                // A highlight drawable is loaded and tinted on each call, and the icon's updaters
                // are replaced each time highlighting is turned on.
                Drawable drawable = resources.getDrawable(R.drawable.issue_list_selected_item_highlight);
                drawable.setColorFilter(resources.getColor(R.color.accent_background_color_1),
                        PorterDuff.Mode.SRC_IN);

                // highlight item
                if (actionIconImageView != null) {
                    actionIconImageView.getDrawable()
                            .setColorFilter(resources.getColor(R.color.primary_background_color_3),
                                    PorterDuff.Mode.SRC_IN);
                    themeManager.removeListeners(actionIconImageView);
                    themeManager.addListener(R.string.key_primary_background_color_3, new ArchivedIssueActionColorBinder(this, actionIconImageView));
                    // The highlight drawable built above is handed over together with the icon,
                    // under the same theme key as the icon's own binder.
                    themeManager.addListener(R.string.key_primary_background_color_3, new ArchivedIssueDrawableColorBinder(this, actionIconImageView, drawable));
                }
                elementSelectedHighlight.setBackgroundDrawable(drawable);
            } else {
                // Unhighlighting clears the background and removes only the listeners registered
                // under the highlight view. The icon keeps the tint and binders set while it was
                // highlighted.
                elementSelectedHighlight.setBackgroundDrawable(null);
                themeManager.removeListeners(elementSelectedHighlight);
            }
        }
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public void bindIssue(ArchiveIssue issue) {
        // The mapper turns the archive record into the display model, which supplies the cover URI
        // and both label texts.
        IssueDetails model = issueConverter.toModel(issue);

        // clean up
        coverImageView.setImageBitmap(null);
        // The bitmap is cleared first, so none is left from an earlier bind of this holder when
        // the new cover URI is set.
        coverImageView.setImageURI(model.getCoverUri());

        // The price label always shows the localised read string here, whatever the issue.
        elementPriceTextView.setText(coverImageView.getContext().getString(R.string.read));
        // Layouts with a publication-name view split the two texts across two views. Otherwise
        // both go into the name view on two lines: a thumbnail value X and a description Y give X,
        // a newline, then Y.
        if (publicationNameTextView != null) {
            publicationNameTextView.setText(model.getThumbnailUrl());
            elementNameTextView.setText(model.getShortDescription());
        } else {
            elementNameTextView.setText(model.getThumbnailUrl() + "\n" + model.getShortDescription());
        }

    }

    @Override
    public void setClickListener(View.OnClickListener onClickListener) {
        itemView.setOnClickListener(onClickListener);
    }

    @Override
    public void setSelectedVisible(boolean visible) {
        // GONE also takes the overlay out of the layout, so hiding it frees its space.
        int newVisibility = visible ? View.VISIBLE : View.GONE;
        elementDeleteSelectionOverlay.setVisibility(newVisibility);
    }

    @Override
    public void release() {
        // Delegates to unbindViews, so the owner can detach the theme listeners through the
        // ItemView interface.
        unbindViews();
    }
}
