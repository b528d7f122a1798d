/*
 * Completion callback that shows the owning button's "normal" image at once, with no fade, but
 * only when the button's context is an Activity.
 */
package com.ralsavia.reader.view.folio.overlay;

import android.app.Activity;

class ActivityResetCallback implements CompletionCallback {
    final ButtonOverlayView owner;

    ActivityResetCallback(ButtonOverlayView owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        if (owner.context != null && owner.context instanceof Activity) {
            owner.transitionTo("normal", 0f);
        }
    }
}
