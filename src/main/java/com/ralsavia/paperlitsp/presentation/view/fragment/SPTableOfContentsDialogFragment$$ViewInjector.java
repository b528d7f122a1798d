/*
 * Binds the table-of-contents dialog's view fields to the views found by resource id in the
 * inflated layout, and clears them again. inject looks up and casts each view in turn and stores
 * it straight into one of the fragment's package-visible fields. It also attaches a click listener
 * to the action button. reset sets the same ten fields to null, so the fragment keeps no view
 * references once its view is gone. The fragment calls the two as a pair through ButterKnife:
 * inject in onCreateView and reset in onDestroyView.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;

public class SPTableOfContentsDialogFragment$$ViewInjector<T extends SPTableOfContentsDialogFragment> implements Injector<T> {
  /**
   * source is the inflated root view. Each findRequiredView fails, with the quoted description as
   * its message, when the id is absent from the layout. A layout missing any of these ten ids
   * therefore makes the binding fail instead of leaving a field null.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_issue_table_of_contents_issue_detail_background, "field 'issueDetailBackgroundImage'");
    // castView assigns into the field's declared type, so the view with this id must be an
    // ImageView in the layout.
    target.issueDetailBackgroundImage = finder.castView(view, R.id.fragment_issue_table_of_contents_issue_detail_background, "field 'issueDetailBackgroundImage'");
    view = finder.findRequiredView(source, R.id.fragment_issue_table_of_contents_issue_cover, "field 'issueCoverImage'");
    target.issueCoverImage = finder.castView(view, R.id.fragment_issue_table_of_contents_issue_cover, "field 'issueCoverImage'");
    view = finder.findRequiredView(source, R.id.fragment_issue_table_of_contents_publication_name, "field 'publicationNameTextView'");
    target.publicationNameTextView = finder.castView(view, R.id.fragment_issue_table_of_contents_publication_name, "field 'publicationNameTextView'");
    view = finder.findRequiredView(source, R.id.fragment_issue_table_of_contents_issue_name, "field 'issueNameTextView'");
    target.issueNameTextView = finder.castView(view, R.id.fragment_issue_table_of_contents_issue_name, "field 'issueNameTextView'");
    view = finder.findRequiredView(source, R.id.fragment_issue_table_of_contents_issue_description, "field 'issueDescriptionTextView'");
    target.issueDescriptionTextView = finder.castView(view, R.id.fragment_issue_table_of_contents_issue_description, "field 'issueDescriptionTextView'");
    // The looked-up view stays in view, so the listener below goes on the same button that was
    // just stored in actionButton.
    view = finder.findRequiredView(source, R.id.fragment_issue_table_of_contents_action_button, "field 'actionButton' and method 'startIssueAction'");
    target.actionButton = finder.castView(view, R.id.fragment_issue_table_of_contents_action_button, "field 'actionButton'");
    // The listener is built from both this injector and the target fragment. The description
    // string above names startIssueAction as the method this click is bound to.
    view.setOnClickListener(
      new SPTableOfContentsStartActionListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.fragment_issue_table_of_contents_cart_icon, "field 'actionIconView'");
    target.actionIconView = finder.castView(view, R.id.fragment_issue_table_of_contents_cart_icon, "field 'actionIconView'");
    view = finder.findRequiredView(source, R.id.fragment_issue_table_of_contents_list, "field 'tocElementsListRecycleView'");
    target.tocElementsListRecycleView = finder.castView(view, R.id.fragment_issue_table_of_contents_list, "field 'tocElementsListRecycleView'");
    view = finder.findRequiredView(source, R.id.fragment_issue_table_of_contents_spinner, "field 'loadingSpinner'");
    target.loadingSpinner = finder.castView(view, R.id.fragment_issue_table_of_contents_spinner, "field 'loadingSpinner'");
    view = finder.findRequiredView(source, R.id.fragment_issue_message_toc_not_available, "field 'tocInfoNotAvailable'");
    target.tocInfoNotAvailable = finder.castView(view, R.id.fragment_issue_message_toc_not_available, "field 'tocInfoNotAvailable'");
  }

  /**
   * Nulls every field that inject set, in the same order. After this, any access to the fragment's
   * views fails until inject runs again on a new view.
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
    target.tocInfoNotAvailable = null;
  }
}
