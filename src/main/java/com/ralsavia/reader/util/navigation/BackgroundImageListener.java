/*
 * Passes each value pushed by a subscription to the owning BackgroundNavigationHelper, which uses
 * its string form as the cache key for an asynchronous bitmap load into the given view.
 */
package com.ralsavia.reader.util.navigation;

import android.widget.ImageView;

import com.ralsavia.reader.service.firebase.FirebaseValueCallback;

class BackgroundImageListener implements FirebaseValueCallback {

    final BackgroundNavigationHelper owner;

    final ImageView view;

    BackgroundImageListener(BackgroundNavigationHelper owner, ImageView v) {
        this.owner = owner;
        this.view = v;
    }

    @Override
    public void onValue(Object value) {
        owner.loadBackgroundImage(view, value.toString());
    }
}
