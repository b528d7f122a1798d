/*
 * Fills a FeedViewHolder's five view fields from a feed row. inject finds each id in the source,
 * casts it to the field's type and assigns it; reset sets all five back to null.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ralsavia.android.manchestercity.R;

public class FeedListAdapter$FeedViewHolder$$ViewInjector<T extends FeedListAdapter.FeedViewHolder>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		// Every lookup is required, so a row layout missing any of these ids fails while the
		// holder is constructed, with the quoted field named in the error.
		target.feedThumb = finder.castView((View)
		finder.findRequiredView(source, R.id.feed_thumb, "field 'feedThumb'"), R.id.feed_thumb, "field 'feedThumb'");
		target.feedTitle = finder.castView((View) finder.findRequiredView(source,
				R.id.feed_title, "field 'feedTitle'"), R.id.feed_title, "field 'feedTitle'");
		target.feedDescription = finder.castView((View) finder.findRequiredView(source,
				R.id.feed_description, "field 'feedDescription'"), R.id.feed_description, "field 'feedDescription'");
		target.feedAuthor = finder.castView((View) finder.findRequiredView(source,
				R.id.feed_author, "field 'feedAuthor'"), R.id.feed_author, "field 'feedAuthor'");
		target.feedDate = finder.castView((View) finder.findRequiredView(source,
				R.id.feed_date, "field 'feedDate'"), R.id.feed_date, "field 'feedDate'");
	}

	@Override
	public void reset(T target) {
		// Once reset runs, the holder's views stay null until inject is called again, so no bind
		// may run in between.
		target.feedThumb = null;
		target.feedTitle = null;
		target.feedDescription = null;
		target.feedAuthor = null;
		target.feedDate = null;
	}
}
