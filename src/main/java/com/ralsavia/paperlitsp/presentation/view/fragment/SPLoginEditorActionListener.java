/*
 * Lets the keyboard's Done action submit the Ralsavia login form.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SPLoginEditorActionListener implements TextView.OnEditorActionListener {
  final SPLoginFragment fragment;

  SPLoginEditorActionListener(SPLoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    boolean isLast = false;
    // Returning true marks Done as consumed; any other action returns false, so the default editor
    // handling still runs.
    if(actionId == EditorInfo.IME_ACTION_DONE) {
      this.fragment.onRalsaviaLoginButtonPressed();
      isLast = true;
    }

    return isLast;
  }
}
