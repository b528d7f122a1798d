/*
 * Binds the fragment's two optional list views: inject looks up each id, tolerating its absence,
 * and casts the result into the matching field, while reset nulls both fields. The fragment calls
 * reset and then inject each time it builds a view, so a null field marks a layout without that
 * list.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.presentation.view.component.recyclerviewpager.RecyclerViewPager;

public class MainPublicationIssueSelectionFragment$$ViewInjector<T extends MainPublicationIssueSelectionFragment> implements ButterKnife.Injector<T>
{
  @Override public void inject(final Finder finder, T target, Object source) {
    View view;
    // A missing id leaves view null, and casting null stores null in the field.
    view = finder.findOptionalView(source, R.id.fragment_issue_list_view, null);
    target.issueListView = (RecyclerView) finder.castView(view, R.id.fragment_issue_list_view, "field 'issueListView'");
    view = finder.findOptionalView(source, R.id.fragment_issue_list_view_paged, null);
    target.pagedIssueListView = (RecyclerViewPager) finder.castView(view, R.id.fragment_issue_list_view_paged, "field 'pagedIssueListView'");
  }

  @Override public void reset(T target) {
    target.issueListView = null;
    target.pagedIssueListView = null;
  }
}
