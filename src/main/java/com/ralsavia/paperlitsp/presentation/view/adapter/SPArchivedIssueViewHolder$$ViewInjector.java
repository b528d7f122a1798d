/*
 * Binds the archived-issue holder's fields to views found under a source root, and clears them
 * again. inject looks up each id through the ButterKnife finder. A required id that is missing
 * fails at once, and an optional id can yield null. Where the field's type is narrower than View,
 * the found view is cast to that type. reset nulls every field that inject set, so the holder
 * stops referring to the view tree.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ralsavia.android.manchestercity.R;

public class SPArchivedIssueViewHolder$$ViewInjector<T extends SPArchivedIssueViewHolder> implements ButterKnife.Injector<T> {
  /**
   * The lookups follow the order of the field declarations. Each findRequiredView call throws when
   * its id is absent from source, and the quoted field description appears in the error. So a
   * layout missing any of the five required ids cannot be bound.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.issue_list_element_cover_image, "field 'coverImageView'");
    target.coverImageView = finder.castView(view, R.id.issue_list_element_cover_image, "field 'coverImageView'");
    // Optional lookups pass null as the description and may return null. castView lets a null
    // through, so for layouts without this id the field simply stays null.
    view = finder.findOptionalView(source, R.id.issue_list_element_action_icon, null);
    target.actionIconImageView = finder.castView(view, R.id.issue_list_element_action_icon, "field 'actionIconImageView'");
    view = finder.findRequiredView(source, R.id.issue_list_element_delete_selection, "field 'elementDeleteSelectionOverlay'");
    // Fields typed as plain View take the found view as it is, since no cast is needed.
    target.elementDeleteSelectionOverlay = view;
    view = finder.findRequiredView(source, R.id.issue_list_element_delete_selection_icon, "field 'elementDeleteSelectionOverlayIcon'");
    target.elementDeleteSelectionOverlayIcon = finder.castView(view, R.id.issue_list_element_delete_selection_icon, "field 'elementDeleteSelectionOverlayIcon'");
    view = finder.findOptionalView(source, R.id.issue_list_element_publication_name, null);
    target.publicationNameTextView = finder.castView(view, R.id.issue_list_element_publication_name, "field 'publicationNameTextView'");
    view = finder.findOptionalView(source, R.id.issue_list_element_description, null);
    target.elementDescriptionTextView = finder.castView(view, R.id.issue_list_element_description, "field 'elementDescriptionTextView'");
    view = finder.findOptionalView(source, R.id.issue_list_element_background, null);
    target.elementBackground = view;
    view = finder.findOptionalView(source, R.id.issue_list_element_detail_background, null);
    target.elementDetailBackground = view;
    view = finder.findOptionalView(source, R.id.issue_list_selected_item_highlight, null);
    target.elementSelectedHighlight = view;
    view = finder.findRequiredView(source, R.id.issue_list_element_name, "field 'elementNameTextView'");
    target.elementNameTextView = finder.castView(view, R.id.issue_list_element_name, "field 'elementNameTextView'");
    view = finder.findRequiredView(source, R.id.issue_list_element_price, "field 'elementPriceTextView'");
    target.elementPriceTextView = finder.castView(view, R.id.issue_list_element_price, "field 'elementPriceTextView'");
    view = finder.findOptionalView(source, R.id.issue_list_element_info_box, null);
    target.elementInfoBox = finder.castView(view, R.id.issue_list_element_info_box, "field 'elementInfoBox'");
    view = finder.findOptionalView(source, R.id.issue_list_action_button, null);
    target.actionButton = finder.castView(view, R.id.issue_list_action_button, "field 'actionButton'");
  }

  /**
   * Nulls the same thirteen fields that inject assigns, so a field added to one method needs a
   * matching line in the other.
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
    target.elementPriceTextView = null;
    target.elementInfoBox = null;
    target.actionButton = null;
  }
}
