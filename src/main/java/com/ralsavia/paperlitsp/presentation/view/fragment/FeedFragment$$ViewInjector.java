/*
 * Looks up FeedFragment's views by id in the given source and stores them in its fields, and reset
 * nulls the same four fields. The Finder casts each view to its field's type. The swipe container
 * and the empty-state text view must be present. The two list views are optional.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.ralsavia.android.manchestercity.R;

public class FeedFragment$$ViewInjector<T extends FeedFragment> implements Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    target.mSwipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'"), R.id.swipe_container, "field 'mSwipeRefreshLayout'");
    // Both list views are optional, so a layout holding only one of them leaves the other field
    // null. FeedFragment.setupList chooses its branch based on which one is null.
    target.asymmetricListView = finder.castView((View) finder.findOptionalView(source, R.id.recyclerView, null), R.id.recyclerView, "field 'asymmetricListView'");
    target.feedListView = finder.castView((View) finder.findOptionalView(source, R.id.feed_listview, null), R.id.feed_listview, "field 'feedListView'");
    target.noFeedsAvailableTextView = finder.castView((View) finder.findRequiredView(source, R.id.feed_noitem, "field 'noFeedsAvailableTextView'"), R.id.feed_noitem, "field 'noFeedsAvailableTextView'");
  }

  /**
   * ButterKnife.reset runs this from FeedFragment.onDestroyView, so the retained fragment keeps no
   * references to views that have been destroyed.
   */
  @Override public void reset(T target) {
    target.mSwipeRefreshLayout = null;
    target.asymmetricListView = null;
    target.feedListView = null;
    target.noFeedsAvailableTextView = null;
  }
}
