/*
 * Enables the sign-in button only while both the email field and the password field hold text.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SSOLoginTextWatcher implements TextWatcher {
  final SSOLoginFragment fragment;

  SSOLoginTextWatcher(SSOLoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    // Both fields are read on every change, whichever one was edited. TextUtils.isEmpty is true
    // for null or zero length, so "a@b" with an empty password leaves the button disabled, while a
    // single space counts as text.
    String username = fragment.emailEditText.getText().toString();
    String password = fragment.pswEditText.getText().toString();
    boolean enabled = !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password);
    fragment.ppSignInButton.setEnabled(enabled);
  }

  @Override
  public void afterTextChanged(Editable editable) {

  }
}
