/*
 * Checks that LiveConfigurationManager repaints a bound TextView's text colour only when an update
 * carries a value for the bound key that differs from the last one. A view bound later is painted
 * at once with the current value. A view stops following updates after removeListeners. One
 * manager and one key serve both views.
 */
package com.ralsavia.paperlitsp.liveconfig;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.TextView;

import com.ralsavia.android.manchestercity.R;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveConfigurationManagerTest {

    @Test
    public void configUpdatesRecolourBoundViewsOnlyWhenTheValueChanges() {
        LiveConfigurationManager manager = new LiveConfigurationManager(RuntimeEnvironment.getApplication());
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        manager.bindTextColor(R.string.key_primary_tint_color_1, view);

        manager.onValue(update("#FF0000"));
        assertEquals(Color.RED, view.getCurrentTextColor());

        // The view is repainted by hand, so the same red arriving again leaves it black only if
        // the manager skips unchanged values.
        view.setTextColor(Color.BLACK);
        manager.onValue(update("#FF0000"));
        assertEquals(Color.BLACK, view.getCurrentTextColor());

        manager.onValue(update("#0000FF"));
        assertEquals(Color.BLUE, view.getCurrentTextColor());

        // a view bound later gets the current value at once; a removed one no longer follows
        TextView late = new TextView(RuntimeEnvironment.getApplication());
        manager.bindTextColor(R.string.key_primary_tint_color_1, late);
        assertEquals(Color.BLUE, late.getCurrentTextColor());
        // Only late is removed; view keeps following, as the green check below shows.
        manager.removeListeners(late);
        manager.onValue(update("#00FF00"));
        assertEquals(Color.BLUE, late.getCurrentTextColor());
        assertEquals(Color.GREEN, view.getCurrentTextColor());
    }

    /**
     * Wraps one colour under the key name that updates carry, in the map shape onValue takes.
     */
    private static HashMap<String, Object> update(String colour) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("primary_tint_color_1", colour);
        return values;
    }
}
