/*
 * Click handler bound to one TocElement. It passes that element to the adapter's
 * elementClickListener and does nothing when no listener is set.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.view.View;

import com.ralsavia.paperlitsp.model.TocElement;

class TocElementClickListener implements View.OnClickListener {
  final TableOfContentsAdapter adapter;
  final TocElement item;

  TocElementClickListener(TableOfContentsAdapter adapter, TocElement item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override public void onClick(View v) {
    // The listener is read at click time, not at bind time, so a listener set after binding still
    // receives clicks.
    if (adapter.elementClickListener != null) {
      adapter.elementClickListener.onTocElementClicked(item);
    }
  }
}
