/*
 * Checks that UpdateChecker.parseResponse adds the update dialog fragment only when
 * Data.IsUpdateRequired is true, looking the fragment up by its tag.
 */
package com.ralsavia.reader.util.update;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;

import com.ralsavia.reader.config.PPConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateRequiredShowsDialogTest {

    /**
     * Must equal the tag the checker uses for the dialog fragment, or findFragmentByTag would find
     * nothing in either case.
     */
    private static final String TAG = "AppUpdateCheckerPiriMedia.UPDATE_DIALOG_TAG";

    @Test
    public void onlyARequiredUpdateAsksTheUser() throws Exception {
        // An empty configuration is loaded before the checker is built.
        PPConfiguration.getInstance().loadFromJson("{}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UpdateChecker checker = new UpdateChecker(activity);

        checker.parseResponse("{\"Data\":{\"IsUpdateRequired\":false}}");
        // Fragment commits are asynchronous, so pending transactions are run before the lookup.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(TAG));

        checker.parseResponse("{\"Data\":{\"IsUpdateRequired\":true}}");
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(TAG));
    }
}
