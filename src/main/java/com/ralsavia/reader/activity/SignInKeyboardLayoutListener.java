/*
 * On the first global layout of the sign-in screen, stores computeListScrollOffset() in
 * floatOffset. The dataLoaded flag makes later layouts skip this, though the listener does not
 * remove itself.
 */
package com.ralsavia.reader.activity;

import android.view.ViewTreeObserver;

class SignInKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PPSignInActivity activity;

    SignInKeyboardLayoutListener(PPSignInActivity signInActivity) {
        this.activity = signInActivity;
    }

    @Override
    public void onGlobalLayout() {
        if (!this.activity.dataLoaded) {
            this.activity.floatOffset = this.activity.computeListScrollOffset();
            this.activity.dataLoaded = true;
        }
    }
}
