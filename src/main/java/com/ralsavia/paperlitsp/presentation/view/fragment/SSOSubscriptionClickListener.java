/*
 * Plain click handler with no debouncing. It passes the clicked view to
 * onSubscriptionButtonClicked, so the fragment receives which view was pressed.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.View;

class SSOSubscriptionClickListener implements View.OnClickListener {
  final SSOSubscriptionFragment fragment;

  SSOSubscriptionClickListener(SSOSubscriptionFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    fragment.onSubscriptionButtonClicked(view);
  }
}
