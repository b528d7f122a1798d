/*
 * Binds SSOFragment's single view field, the page container, to the view with id
 * fragment_container_sso_pager, and nulls it on reset. The fragment triggers both calls through
 * ButterKnife, in onCreateView and onDestroyView.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.presentation.view.component.SwipeLockViewPager;

public class SSOFragment$$ViewInjector<T extends com.ralsavia.paperlitsp.presentation.view.fragment.SSOFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_container_sso_pager, "field 'viewPager'");
    // The cast requires this view to be a SwipeLockViewPager in the layout.
    target.viewPager = finder.castView(view, R.id.fragment_container_sso_pager, "field 'viewPager'");
  }

  @Override public void reset(T target) {
    target.viewPager = null;
  }
}
