/*
 * Binds TableOfContentsDialogFragment's view fields from a source view and clears them again.
 * inject finds each id with findRequiredView, which throws with the given field description in its
 * message when the view is absent, then casts it to the field's type. reset nulls every bound
 * field, so the fragment holds no views once its layout is gone. The order of binding does not
 * matter, except that the action button's click listener is attached right after that button is
 * bound.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.ralsavia.android.manchestercity.R;

public class TableOfContentsDialogFragment$$ViewInjector<T extends TableOfContentsDialogFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    // This local is reused for every lookup; only the cast result is stored on the target.
    View view;
    view = finder.findRequiredView(source, R.id.fragment_issue_table_of_contents_issue_detail_background, "field 'issueDetailBackgroundImage'");
    target.issueDetailBackgroundImage = finder.castView(view, R.id.fragment_issue_table_of_contents_issue_detail_background, "field 'issueDetailBackgroundImage'");
    view = finder.findRequiredView(source, R.id.fragment_issue_table_of_contents_issue_cover, "field 'issueCoverImage'");
    target.issueCoverImage = finder.castView(view, R.id.fragment_issue_table_of_contents_issue_cover, "field 'issueCoverImage'");
    view = finder.findRequiredView(source, R.id.fragment_issue_table_of_contents_publication_name, "field 'publicationNameTextView'");
    target.publicationNameTextView = finder.castView(view, R.id.fragment_issue_table_of_contents_publication_name, "field 'publicationNameTextView'");
    view = finder.findRequiredView(source, R.id.fragment_issue_table_of_contents_issue_name, "field 'issueNameTextView'");
    target.issueNameTextView = finder.castView(view, R.id.fragment_issue_table_of_contents_issue_name, "field 'issueNameTextView'");
    view = finder.findRequiredView(source, R.id.fragment_issue_table_of_contents_issue_description, "field 'issueDescriptionTextView'");
    target.issueDescriptionTextView = finder.castView(view, R.id.fragment_issue_table_of_contents_issue_description, "field 'issueDescriptionTextView'");
    // The description names both the field and the click method because this view carries both
    // bindings.
    view = finder.findRequiredView(source, R.id.fragment_issue_table_of_contents_action_button, "field 'actionButton' and method 'startIssueAction'");
    target.actionButton = finder.castView(view, R.id.fragment_issue_table_of_contents_action_button, "field 'actionButton'");
    // The listener is built with this injector and the target, and it is attached to the same view
    // that was just bound as actionButton.
    view.setOnClickListener(new TableOfContentsStartClickListener(this, target));
    view = finder.findRequiredView(source, R.id.fragment_issue_table_of_contents_cart_icon, "field 'actionIconView'");
    target.actionIconView = finder.castView(view, R.id.fragment_issue_table_of_contents_cart_icon, "field 'actionIconView'");
    view = finder.findRequiredView(source, R.id.fragment_issue_table_of_contents_list, "field 'tocElementsListRecycleView'");
    target.tocElementsListRecycleView = finder.castView(view, R.id.fragment_issue_table_of_contents_list, "field 'tocElementsListRecycleView'");
    view = finder.findRequiredView(source, R.id.fragment_issue_table_of_contents_spinner, "field 'loadingSpinner'");
    target.loadingSpinner = finder.castView(view, R.id.fragment_issue_table_of_contents_spinner, "field 'loadingSpinner'");
  }

  /**
   * ButterKnife.reset in the fragment's onDestroyView leads here. After it, every field below is
   * null until the next inject.
   */
  @Override public void reset(T target) {
    target.issueDetailBackgroundImage = null;
    target.issueCoverImage = null;
    target.publicationNameTextView = null;
    target.issueNameTextView = null;
    target.issueDescriptionTextView = null;
    target.actionButton = null;
    target.actionIconView = null;
    target.tocElementsListRecycleView = null;
    target.loadingSpinner = null;
  }
}
