/*
 * Binds WebDialogFragment's webView from the source view, with findRequiredView throwing if the id
 * is missing, and reset nulls it again.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.ralsavia.android.manchestercity.R;

public class WebDialogFragment$$ViewInjector<T extends WebDialogFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_web_dialog_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.fragment_web_dialog_view, "field 'webView'");
  }

  @Override public void reset(T target) {
    target.webView = null;
  }
}
