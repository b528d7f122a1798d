/*
 * Shows one saved bookmark as a list row, with a cover read from a file on disk, a page number, a
 * publication name and a title. The constructor binds the views, registers theme listeners and
 * lets the style helper style the row for its fixed position. bindIssue then fills the row from a
 * BookmarkItem and resolves the publication name through the injected data source.
 * setSelectedState and setChecked toggle the highlight and the delete overlay. Optional views vary
 * by layout and are null-checked before use in bindIssue and in the icon setup.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import com.ralsavia.data.user.PublicationList;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.cache.CachedDataSource;
import com.ralsavia.paperlitsp.presentation.mapper.IssueMapper;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;
import com.ralsavia.paperlitsp.presentation.view.component.CachedApiUrlImageView;
import com.ralsavia.paperlitsp.presentation.view.component.ProductActionButton;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;
import com.ralsavia.paperlitsp.presentation.view.fragment.BookmarkItem;

import java.io.File;

public class SPBookmarkViewHolder extends RecyclerView.ViewHolder implements BookmarkItemView {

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
    @InjectView(R.id.issue_list_element_page_number)
    @Optional
    TextView elementPageNumberTextView;
    @InjectView(R.id.issue_list_element_price)
    ProductPriceTextView elementPriceTextView;
    @InjectView(R.id.issue_list_element_info_box)
    @Optional
    LinearLayout elementInfoBox;
    @InjectView(R.id.issue_list_action_button)
    @Optional
    ProductActionButton actionButton;
    /**
     * This class's own code never assigns this field, yet bindIssue dereferences it whenever the
     * publication-name view exists. It therefore has to be set before the first bind.
     */
    CachedDataSource titleResolver;
    private ThemeManager themeManager;
    private IssueMapper issueConverter;
    private final ButtonStyleHelper displayHelper;
    private int position;
    /**
     * Cached from the item view's context in the constructor, and used for the icon tint in
     * setSelectedState.
     */
    private Resources resources;
    public SPBookmarkViewHolder(ThemeManager themeManager, int position, View itemView, IssueMapper issueConverter, ButtonStyleHelper displayHelper) {
        super(itemView);
        this.themeManager = themeManager;
        this.issueConverter = issueConverter;
        this.displayHelper = displayHelper;

        this.position = position;
        // ButterKnife has to run first, because the style calls below use the injected views.
        // Injector.inject then receives the holder as well.
        ButterKnife.inject(this, itemView);
        Injector.inject(this);
        resources = itemView.getContext().getResources();

        // simply update some styles
        elementPriceTextView.setBackgroundColor(resources.getColor(R.color.primary_background_color_2));
        elementPriceTextView.setTextColor(resources.getColor(R.color.primary_tint_color_2));
        themeManager.bindBackgroundColor(R.string.key_primary_background_color_2, (View) elementPriceTextView);
        themeManager.bindTextColor(R.string.key_primary_tint_color_2, elementPriceTextView);
        // Unlike the archived-issue holder, this one passes the page-number view to the helper and
        // does not hide the price label for expanded positions.
        this.displayHelper.applyPriceStyle(position, resources, themeManager, elementNameTextView, elementInfoBox, elementDescriptionTextView, publicationNameTextView, elementPageNumberTextView, elementDetailBackground);
        this.displayHelper.bindDescription(position, elementBackground, themeManager, itemView.getContext());

        if (actionIconImageView != null) {
            actionIconImageView.setImageResource(R.drawable.visualizzatore);
            // SRC_IN keeps the icon's alpha shape and replaces its colour with the single tint.
            actionIconImageView.getDrawable()
                    .setColorFilter(resources.getColor(R.color.primary_background_color_3),
                            PorterDuff.Mode.SRC_IN);
            themeManager.addListener(R.string.key_primary_background_color_3, new BookmarkActionColorBinder(this, actionIconImageView));
        }

        if (elementDeleteSelectionOverlayIcon != null) {
            elementDeleteSelectionOverlayIcon.getDrawable()
                    .setColorFilter(resources.getColor(R.color.accent_background_color_1), PorterDuff.Mode.SRC_IN);
            themeManager.addListener(R.string.key_accent_background_color_1, new BookmarkDeleteColorBinder(this, elementDeleteSelectionOverlayIcon));
        }
    }

    @Override
    public void setSelectedState(boolean highlighted) {
        // Skipped entirely for expanded positions and for layouts without a highlight view.
        if (!displayHelper.isExpanded(position) && elementSelectedHighlight != null) {
            if (highlighted) {
                // This local shadows the resources field, which is why the icon tint below reads
                // the field explicitly through this.resources.
                Resources resources = elementSelectedHighlight.getResources();
                Drawable drawable = resources.getDrawable(R.drawable.issue_list_selected_item_highlight);
                drawable.setColorFilter(resources.getColor(R.color.accent_background_color_1),
                        PorterDuff.Mode.SRC_IN);

                // highlight item
                if (actionIconImageView != null) {
                    actionIconImageView.getDrawable()
                            .setColorFilter(this.resources.getColor(R.color.primary_background_color_3),
                                    PorterDuff.Mode.SRC_IN);
                    themeManager.addListener(R.string.key_primary_background_color_3, new BookmarkDrawableColorBinder(this, actionIconImageView, drawable));
                }
                elementSelectedHighlight.setBackgroundDrawable(drawable);
            } else {
                // Unhighlighting clears the background and removes only the listeners registered
                // under the highlight view, so the icon keeps its tint.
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
    public void bindIssue(BookmarkItem bookmarkItem) {
        // clean up
        coverImageView.setImageBitmap(null);

        // The cover comes from a local file path, not a URL. When the file is missing, the image
        // stays empty after the clear above.
        File coverImageFile = new File(bookmarkItem.getCoverImagePath());
        if (coverImageFile.exists()) {
            try {
                // Decodes at full size on the calling thread. An OutOfMemoryError is swallowed
                // after a collection is requested, which leaves the cover blank.
                Bitmap bitmap = BitmapFactory.decodeFile(coverImageFile.getAbsolutePath());
                coverImageView.setImageBitmap(bitmap);
            } catch (OutOfMemoryError oe) {
                System.gc();
            }
        }

        if (this.elementPageNumberTextView != null) {
            // Forced visible on every bind, whatever state the layout gave it. A page number of 12
            // is shown as the text 12.
            this.elementPageNumberTextView.setVisibility(View.VISIBLE);
            this.elementPageNumberTextView.setText(String.valueOf(bookmarkItem.getPageNumber()));
        }

        if (this.publicationNameTextView != null) {
            // Uses the first path segment of the issue URL as the publication code. A path of
            // /abc/42 splits into an empty string, abc and 42, giving abc. The URL needs a path
            // with at least one segment, or this line fails.
            String publicationCode = Uri.parse(bookmarkItem.getIssueUrl()).getPath().split("/")[1];
            // The publication's name is shown as the label; "" when it is not in the loaded list.
            PublicationList publications = titleResolver.getPublicationList();
            // A null publication list is treated the same as a code that is not found.
            int index = publications == null ? -1 : publications.indexOfPublication(publicationCode);
            String publicationName = index == -1 ? "" : publications.getPublication(index).getPublicationName();
            this.publicationNameTextView.setText(publicationName);
        }

        elementNameTextView.setText(bookmarkItem.getTitle());

        // The action button is hidden again on each bind, not just once in the constructor.
        if (this.actionButton != null) {
            actionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setClickListener(View.OnClickListener onClickListener) {
        itemView.setOnClickListener(onClickListener);
    }

    @Override
    public void setChecked(boolean selected) {
        // GONE takes the overlay out of the layout, while VISIBLE shows it over the row.
        int newVisibility = selected ? View.VISIBLE : View.GONE;
        elementDeleteSelectionOverlay.setVisibility(newVisibility);
    }

}
