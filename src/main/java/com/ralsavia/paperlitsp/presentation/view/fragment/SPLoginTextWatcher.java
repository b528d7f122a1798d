/*
 * Enables the sign-in button only while both the email and password fields hold text.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SPLoginTextWatcher implements TextWatcher {
  final SPLoginFragment fragment;

  SPLoginTextWatcher(SPLoginFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * No work here; the check runs in onTextChanged.
   */
  @Override
  public void afterTextChanged(Editable editable) {
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
    // Both fields are read fresh on every change, whichever one fired; for example, a typed email
    // with an empty password leaves the button disabled.
    String emailValue = this.fragment.emailEditText.getText().toString();
    String passwordValue = this.fragment.pswEditText.getText().toString();
    boolean alphaEnabled = !TextUtils.isEmpty(emailValue) && !TextUtils.isEmpty(passwordValue);
    this.fragment.ppSignInButton.setEnabled(alphaEnabled);
  }
}
