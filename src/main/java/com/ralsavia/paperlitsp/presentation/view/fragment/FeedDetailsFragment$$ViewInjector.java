/*
 * Binds the feed-detail views onto a FeedDetailsFragment and wires its share and open-external
 * buttons to click listeners built from this injector and the target. The six view fields use
 * findOptionalView, so a missing id leaves the field null instead of failing, and castView passes
 * the null through. The two buttons use findRequiredView and must exist in the layout. reset nulls
 * the six fields and leaves both listeners set.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.ralsavia.android.manchestercity.R;

public class FeedDetailsFragment$$ViewInjector<T extends FeedDetailsFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // A null description marks the lookup as optional. The field description is still passed to
    // castView, which uses it if the view has the wrong type.
    view = finder.findOptionalView(source, R.id.feed_thumb, null);
    target.thumbView = finder.castView(view, R.id.feed_thumb, "field 'thumbView'");
    view = finder.findOptionalView(source, R.id.feed_date, null);
    target.dateView = finder.castView(view, R.id.feed_date, "field 'dateView'");
    view = finder.findOptionalView(source, R.id.feed_title, null);
    target.titleView = finder.castView(view, R.id.feed_title, "field 'titleView'");
    view = finder.findOptionalView(source, R.id.feed_content, null);
    target.contentWebView = finder.castView(view, R.id.feed_content, "field 'contentWebView'");
    view = finder.findOptionalView(source, R.id.feed_author, null);
    target.authorView = finder.castView(view, R.id.feed_author, "field 'authorView'");
    view = finder.findOptionalView(source, R.id.web_view, null);
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.share, "method 'onShareButtonPressed'");
    view.setOnClickListener(
      new FeedDetailsShareClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.open_external, "method 'onOpenExternalButtonPressed'");
    view.setOnClickListener(
      new FeedDetailsOpenExternalClickListener(this, target)
    );
  }

  @Override public void reset(T target) {
    target.thumbView = null;
    target.dateView = null;
    target.titleView = null;
    target.contentWebView = null;
    target.authorView = null;
    target.webView = null;
  }
}
