/*
 * Binds IssueDetailsFragment's detail views by id and wires its two buttons to click listeners.
 * reset nulls every bound field. The issue name, price, publication name and action button must be
 * present. The cover, description, divider and table-of-contents button are optional and stay null
 * when the template's layout lacks them. The action button always gets a StartIssueActionListener,
 * while the table-of-contents button gets its listener only if it was found.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.ralsavia.android.manchestercity.R;

public class IssueDetailsFragment$$ViewInjector<T extends IssueDetailsFragment> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    target.coverImageView = finder.castView((View) finder.findOptionalView(source, R.id.fragment_issue_details_cover_image, null), R.id.fragment_issue_details_cover_image, "field 'coverImageView'");
    target.issueDescriptionTextView = finder.castView((View) finder.findOptionalView(source, R.id.fragment_issue_details_issue_description, null), R.id.fragment_issue_details_issue_description, "field 'issueDescriptionTextView'");
    target.issueNameTextView = finder.castView((View) finder.findRequiredView(source, R.id.fragment_issue_details_issue_name, "field 'issueNameTextView'"), R.id.fragment_issue_details_issue_name, "field 'issueNameTextView'");
    target.issuePriceTextView = finder.castView((View) finder.findRequiredView(source, R.id.fragment_issue_details_issue_price, "field 'issuePriceTextView'"), R.id.fragment_issue_details_issue_price, "field 'issuePriceTextView'");
    target.publicationNameTextView = finder.castView((View) finder.findRequiredView(source, R.id.fragment_issue_details_publication_name, "field 'publicationNameTextView'"), R.id.fragment_issue_details_publication_name, "field 'publicationNameTextView'");
    // The divider is kept as a plain View, so no cast is needed.
    target.detailsDivider = (View) finder.findOptionalView(source, R.id.fragment_issue_details_divider, null);
    View view;
    // A single lookup serves both the readButtonView field and the click binding. Its error text
    // names the startIssueAction method.
    view = finder.findRequiredView(source, R.id.fragment_issue_details_issue_action_button, "method 'startIssueAction'");
    target.readButtonView = finder.castView(view, R.id.fragment_issue_details_issue_action_button, "field 'readButtonView'");
    view.setOnClickListener(
      new StartIssueActionListener(this, target));
    view = finder.findOptionalView(source, R.id.fragment_issue_details_issue_toc_button, null);
    target.tocButtonView = finder.castView(view, R.id.fragment_issue_details_issue_toc_button, "field 'tocButtonView'");
    // Needed because the optional lookup returns null when the layout has no table-of-contents
    // button.
    if (view != null) {
      view.setOnClickListener(
        new OpenTableOfContentsListener(this, target));
    }
  }

  @Override public void reset(T target) {
    target.coverImageView = null;
    target.issueDescriptionTextView = null;
    target.issueNameTextView = null;
    target.issuePriceTextView = null;
    target.publicationNameTextView = null;
    target.detailsDivider = null;
    target.readButtonView = null;
    target.tocButtonView = null;
  }
}
