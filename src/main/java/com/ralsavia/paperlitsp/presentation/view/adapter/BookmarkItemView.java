/*
 * View-holder contract used by IssueArchiveAdapter: a holder binds a BookmarkItem, takes a click
 * handler, shows checked and selected states, and exposes its root view for tag matching.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.view.View;

import com.ralsavia.paperlitsp.presentation.view.fragment.BookmarkItem;

public interface BookmarkItemView {
  public void setClickListener(View.OnClickListener clickHandler);

  public void bindIssue(BookmarkItem issue);

  public void setChecked(boolean checked);

  public void setSelectedState(boolean selected);

  public View getItemView();
}
