/*
 * Wires the publication row's four views into the holder's fields by id, and nulls them on reset.
 * Every lookup uses findRequiredView, so a row layout missing any of the four ids fails injection
 * with an error naming the field. The holder's constructor relies on this when it uses the views
 * without null checks.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ralsavia.android.manchestercity.R;

public class PublicationListAdapter$PublicationViewHolder$$ViewInjector<T extends PublicationListAdapter$PublicationViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.row_publication_name_text, "field 'rowPublicationTextView'");
    target.rowPublicationTextView = finder.castView(view, R.id.row_publication_name_text, "field 'rowPublicationTextView'");
    view = finder.findRequiredView(source, R.id.row_publication_name_selected, "field 'rowPublicationTextSelected'");
    target.rowPublicationTextSelected = finder.castView(view, R.id.row_publication_name_selected, "field 'rowPublicationTextSelected'");
    view = finder.findRequiredView(source, R.id.row_publication_name_selected_border, "field 'rowPublicationSelectedBorder'");
    // The border is kept as a plain View, so it is stored without a cast.
    target.rowPublicationSelectedBorder = view;
    view = finder.findRequiredView(source, R.id.row_publication_name_selected_icon, "field 'rowPublicationSelectedIcon'");
    target.rowPublicationSelectedIcon = finder.castView(view, R.id.row_publication_name_selected_icon, "field 'rowPublicationSelectedIcon'");
  }

  @Override public void reset(T target) {
    target.rowPublicationTextView = null;
    target.rowPublicationTextSelected = null;
    target.rowPublicationSelectedBorder = null;
    target.rowPublicationSelectedIcon = null;
  }
}
