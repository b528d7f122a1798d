/*
 * Checks two guards of AppConfiguration. A saved configuration stamped with another app version is
 * ignored in favour of the bundled values, and a remote reply whose error flag is true is rejected
 * without changing any setting.
 */
package com.ralsavia.data.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ralsavia.reader.DisplayMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigurationTest {

    @Test
    public void aCopySavedByAnotherAppVersionIsDropped() {
        Context context = RuntimeEnvironment.getApplication();
        // Writes to the same preferences file and keys that AppConfiguration reads, with a version
        // the test treats as not the running app's, so the saved publications URL must not be
        // used.
        context.getSharedPreferences("Ralsavia", Context.MODE_PRIVATE).edit()
                .putInt("SPConfiguration.appVersion", 41)
                .putString("SPConfiguration.savedConfiguration", "{\"newsstand\":{\"publicationsUrl\":\"http://old\"}}")
                .commit();

        AppConfiguration config = new AppConfiguration(context, DisplayMode.DISPLAY_PHONE);

        assertEquals("http://127.0.0.1:8088/projects/demo/publications", config.getNewsstandApiKey());
    }

    @Test
    public void aRemoteReplyWithAnErrorIsNotApplied() {
        AppConfiguration config = new AppConfiguration(RuntimeEnvironment.getApplication(), DisplayMode.DISPLAY_PHONE);

        boolean applied = config.applyRemoteConfiguration(
                "{\"error\":true,\"result\":{\"support\":{\"url\":\"http://elsewhere\"}}}");

        assertEquals(false, applied);
        // The support endpoint still holds the bundled value, so nothing from the rejected result
        // was applied.
        assertEquals("http://127.0.0.1:8088/projects/demo/feedback", config.getSupportEndpoint());
    }
}
