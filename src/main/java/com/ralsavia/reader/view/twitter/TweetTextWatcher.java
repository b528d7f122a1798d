package com.ralsavia.reader.view.twitter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many of the 140 characters of a tweet are left while it is typed.
 */
class TweetTextWatcher implements TextWatcher {
    final TwitterDialog dialog;

    TweetTextWatcher(TwitterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.charCounter.setText(String.valueOf(140 - s.length()));
    }
}
