/*
 * Wires an issue row's views into the holder's fields by resource id, and undoes this on reset.
 * inject looks each view up in source through the finder. The cover image, name and price go
 * through findRequiredView. The other eight go through findOptionalView and are null when the row
 * layout lacks them. Only the action button gets a click handler, and only when it exists. reset
 * nulls the same eleven fields so the holder stops referencing the row's views.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ralsavia.android.manchestercity.R;

public class IssueListAdapterImpl$IssueViewHolder$$ViewInjector<T extends IssueListAdapterImpl$IssueViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so the error raised when a required id is absent
    // says which field could not be filled.
    view = finder.findRequiredView(source, R.id.issue_list_element_cover_image, "field 'coverImageView'");
    target.coverImageView = finder.castView(view, R.id.issue_list_element_cover_image, "field 'coverImageView'");
    view = finder.findOptionalView(source, R.id.issue_list_element_action_icon, null);
    target.actionIconImageView = finder.castView(view, R.id.issue_list_element_action_icon, "field 'actionIconImageView'");
    view = finder.findOptionalView(source, R.id.issue_list_element_publication_name, null);
    target.publicationNameTextView = finder.castView(view, R.id.issue_list_element_publication_name, "field 'publicationNameTextView'");
    view = finder.findOptionalView(source, R.id.issue_list_element_description, null);
    target.elementDescriptionTextView = finder.castView(view, R.id.issue_list_element_description, "field 'elementDescriptionTextView'");
    view = finder.findOptionalView(source, R.id.issue_list_element_background, null);
    // The two backgrounds and the selection highlight are kept as plain View, so they are stored
    // without a cast.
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
    // view still holds the action button lookup here; the null check skips the listener for
    // layouts that have no such button.
    if (view != null) {
      // DebouncingOnClickListener ignores clicks that follow an accepted one too quickly, so rapid
      // repeated taps start the issue action once.
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.startIssueAction();
          }
        });
    }
  }

  @Override public void reset(T target) {
    target.coverImageView = null;
    target.actionIconImageView = null;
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
