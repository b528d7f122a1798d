/*
 * Binds the views of a PublicationSelectionFragment layout to the fragment's fields and attaches
 * click listeners to the background and the dismiss button. The list view is required. The
 * background, dismiss button and title line are optional and stay null when the layout lacks them.
 * reset later nulls every bound field.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.ralsavia.android.manchestercity.R;

public class PublicationSelectionFragment$$ViewInjector<T extends com.ralsavia.paperlitsp.presentation.view.fragment.PublicationSelectionFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final Finder finder, final T target, Object source) {
    // findRequiredView throws an exception when the layout has no list view, so every layout for
    // this fragment must include it.
    target.publicationListView = finder.castView((View) finder.findRequiredView(source, R.id.fragment_multi_publication_selection_list, "field 'publicationListView'"), R.id.fragment_multi_publication_selection_list, "field 'publicationListView'");
    View view;
    // An absent optional view gives null. castView passes that null into the field, and the check
    // below then skips attaching the listener.
    view = (View) finder.findOptionalView(source, R.id.fragment_multi_publication_selection_background, null);
    target.backgroundImageView = finder.castView(view, R.id.fragment_multi_publication_selection_background, "field 'backgroundImageView'");
    if (view != null) {
      view.setOnClickListener(new PublicationSelectionInterceptListener(this, target));
    }
    view = (View) finder.findOptionalView(source, R.id.fragment_multi_publication_selection_dismiss_button, null);
    target.dismissButtonTextView = finder.castView(view, R.id.fragment_multi_publication_selection_dismiss_button, "field 'dismissButtonTextView'");
    if (view != null) {
      view.setOnClickListener(new PublicationSelectionCloseListener(this, target));
    }
    // The title line is kept as a plain View, so it needs no castView.
    target.titleLineView = (View) finder.findOptionalView(source, R.id.fragment_multi_publication_selection_title_line, null);
  }

  @Override
  public void reset(T target) {
    // Clears every bound field so the fragment holds no views after its view is gone. Listeners
    // already set on those views are not removed here.
    target.publicationListView = null;
    target.backgroundImageView = null;
    target.dismissButtonTextView = null;
    target.titleLineView = null;
  }
}
