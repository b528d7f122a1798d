/*
 * ButterKnife view injector for TableOfContentsAdapter.TOCElementViewHolder. inject looks up the
 * four toc_list_element views in the source, failing if any is missing, casts each one to its
 * field's type and assigns it. reset sets the same four fields back to null. ButterKnife.inject in
 * the holder's constructor locates this class by name and runs it.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.ralsavia.android.manchestercity.R;

public class TableOfContentsAdapter$TOCElementViewHolder$$ViewInjector<T extends TableOfContentsAdapter.TOCElementViewHolder>
    implements Injector<T> {
  @Override
  public void inject(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source; the quoted field name appears
    // in that error.
    view = finder.findRequiredView(source, R.id.toc_list_element_image, "field 'elementImage'");
    // castView converts the view to the field's declared type, here ImageView, and reports the
    // same id and field name if the cast fails.
    target.elementImage = finder.castView(view, R.id.toc_list_element_image, "field 'elementImage'");
    view = finder.findRequiredView(source, R.id.toc_list_element_description,
        "field 'elementDescriptionTextView'");
    target.elementDescriptionTextView =
        finder.castView(view, R.id.toc_list_element_description, "field 'elementDescriptionTextView'");
    view = finder.findRequiredView(source, R.id.toc_list_element_author,
        "field 'elementAuthorTextView'");
    target.elementAuthorTextView = finder.castView(view, R.id.toc_list_element_author, "field 'elementAuthorTextView'");
    view = finder.findRequiredView(source, R.id.toc_list_element_link,
        "field 'elementLinkTextView'");
    target.elementLinkTextView = finder.castView(view, R.id.toc_list_element_link, "field 'elementLinkTextView'");
  }

  @Override public void reset(T target) {
    // Nulling the fields drops the holder's references to the views it had injected.
    target.elementImage = null;
    target.elementDescriptionTextView = null;
    target.elementAuthorTextView = null;
    target.elementLinkTextView = null;
  }
}
