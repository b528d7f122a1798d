/*
 * Click handler for a freshly inflated intro layout. A tap anywhere on the layout finishes the
 * host activity and ends the intro screen.
 */
package com.ralsavia.reader.fragment.intro;

import android.app.Activity;
import android.view.View;

class IntroCloseListener implements View.OnClickListener {
    final IntroFragment owner;
    final Activity activity;

    IntroCloseListener(IntroFragment owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the stored activity is used here, and finishing it closes the intro.
        activity.finish();
    }
}
