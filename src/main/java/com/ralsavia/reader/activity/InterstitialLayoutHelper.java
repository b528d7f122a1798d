/*
 * Reads the ad container's bounds from the activity, in the coordinates of the container's parent.
 */
package com.ralsavia.reader.activity;

import android.graphics.Rect;
import android.view.View;

import com.ralsavia.reader.ViewIds;

/**
 * Gives the placers the laid-out bounds of the ad container.
 */
class InterstitialLayoutHelper {

    final PPInterstitialAdActivity activity;

    InterstitialLayoutHelper(PPInterstitialAdActivity activity) {
        this.activity = activity;
    }

    Rect getAdBounds() {
        // The values are only meaningful after layout and are zero before it. findViewById returns
        // null when the id is not found, and the next line would then throw.
        View container = activity.findViewById(ViewIds.interstitial_container);
        return new Rect(container.getLeft(), container.getTop(), container.getRight(), container.getBottom());
    }
}
