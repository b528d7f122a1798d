package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Lets the keyboard's done action submit the login form.
 */
class SPLoginEditorActionListener implements TextView.OnEditorActionListener {
  final SPLoginFragment fragment;

  SPLoginEditorActionListener(SPLoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    boolean isLast = false;
    // 6 is the "done" IME action
    if(actionId == 6) {
      this.fragment.onRalsaviaLoginButtonPressed();
      isLast = true;
    }

    // Returning true consumes the done action; every other action is left to the default handling.
    return isLast;
  }
}
