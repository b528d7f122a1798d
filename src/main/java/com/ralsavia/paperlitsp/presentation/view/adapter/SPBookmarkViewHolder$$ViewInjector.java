/*
 * Binds the bookmark holder's fields to views found under a source root, and clears them again in
 * reset. The binding matches the archived-issue one except for one extra optional field, the
 * page-number text view. A required id that is absent throws through findRequiredView, while an
 * optional id may leave its field null.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ralsavia.android.manchestercity.R;

public class SPBookmarkViewHolder$$ViewInjector<T extends SPBookmarkViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Five ids are required: the cover image, the delete-selection overlay and its icon, the name
   * and the price. A layout lacking any of them fails here, with the quoted field description in
   * the error.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.issue_list_element_cover_image, "field 'coverImageView'");
    target.coverImageView = finder.castView(view, R.id.issue_list_element_cover_image, "field 'coverImageView'");
    view = finder.findOptionalView(source, R.id.issue_list_element_action_icon, null);
    target.actionIconImageView = finder.castView(view, R.id.issue_list_element_action_icon, "field 'actionIconImageView'");
    // The overlay is required even though the holder only ever changes its visibility.
    view = finder.findRequiredView(source, R.id.issue_list_element_delete_selection, "field 'elementDeleteSelectionOverlay'");
    target.elementDeleteSelectionOverlay = view;
    view = finder.findRequiredView(source, R.id.issue_list_element_delete_selection_icon, "field 'elementDeleteSelectionOverlayIcon'");
    target.elementDeleteSelectionOverlayIcon = finder.castView(view, R.id.issue_list_element_delete_selection_icon, "field 'elementDeleteSelectionOverlayIcon'");
    view = finder.findOptionalView(source, R.id.issue_list_element_publication_name, null);
    target.publicationNameTextView = finder.castView(view, R.id.issue_list_element_publication_name, "field 'publicationNameTextView'");
    view = finder.findOptionalView(source, R.id.issue_list_element_description, null);
    target.elementDescriptionTextView = finder.castView(view, R.id.issue_list_element_description, "field 'elementDescriptionTextView'");
    view = finder.findOptionalView(source, R.id.issue_list_element_background, null);
    // Plain View fields take the looked-up view as it is, with no cast.
    target.elementBackground = view;
    view = finder.findOptionalView(source, R.id.issue_list_element_detail_background, null);
    target.elementDetailBackground = view;
    view = finder.findOptionalView(source, R.id.issue_list_selected_item_highlight, null);
    target.elementSelectedHighlight = view;
    view = finder.findRequiredView(source, R.id.issue_list_element_name, "field 'elementNameTextView'");
    target.elementNameTextView = finder.castView(view, R.id.issue_list_element_name, "field 'elementNameTextView'");
    // The page number is optional, so bookmark layouts without it leave the field null and
    // bindIssue skips it.
    view = finder.findOptionalView(source, R.id.issue_list_element_page_number, null);
    target.elementPageNumberTextView = finder.castView(view, R.id.issue_list_element_page_number, "field 'elementPageNumberTextView'");
    view = finder.findRequiredView(source, R.id.issue_list_element_price, "field 'elementPriceTextView'");
    target.elementPriceTextView = finder.castView(view, R.id.issue_list_element_price, "field 'elementPriceTextView'");
    view = finder.findOptionalView(source, R.id.issue_list_element_info_box, null);
    target.elementInfoBox = finder.castView(view, R.id.issue_list_element_info_box, "field 'elementInfoBox'");
    view = finder.findOptionalView(source, R.id.issue_list_action_button, null);
    target.actionButton = finder.castView(view, R.id.issue_list_action_button, "field 'actionButton'");
  }

  /**
   * Clears all fourteen fields set by inject, the page number included, so the holder no longer
   * refers to the view tree. A field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.coverImageView = null;
    target.actionIconImageView = null;
    target.elementDeleteSelectionOverlay = null;
    target.elementDeleteSelectionOverlayIcon = null;
    target.publicationNameTextView = null;
    target.elementDescriptionTextView = null;
    target.elementBackground = null;
    target.elementDetailBackground = null;
    target.elementSelectedHighlight = null;
    target.elementNameTextView = null;
    target.elementPageNumberTextView = null;
    target.elementPriceTextView = null;
    target.elementInfoBox = null;
    target.actionButton = null;
  }
}
