/*
 * Checks that a live configuration update to the home's primary background colour repaints the
 * toolbar. The update is passed straight to the activity's colorManager, a field visible from this
 * package.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeFollowsLiveColoursTest {

    @Test
    public void aLiveColourUpdateRepaintsTheHomeToolbar() {
        PPNativeHomeActivity home = Robolectric.buildActivity(PPNativeHomeActivity.class).setup().get();

        // What the live configuration reports when the platform changes the colour.
        HashMap<String, Object> update = new HashMap<>();
        update.put("primary_background_color_1", "#FF0000");
        home.colorManager.onValue(update);
        // The repaint is read only after the main looper runs its queued work.
        ShadowLooper.idleMainLooper();

        assertEquals(Color.RED, ((ColorDrawable) home.toolbar.getBackground()).getColor());
    }
}
