package com.ralsavia.paperlitsp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralsavia.reader.ReaderApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPApplicationStartTest {

    @Test
    public void startFromTheManifestBuildsTheComponentAndInjectsTheApplication() {
        SPApplication app = (SPApplication) RuntimeEnvironment.getApplication();

        assertTrue(ReaderApplication.getInstance() == app);
        assertNotNull(app.appSettings);
        assertNotNull(app.getSessionManager());
        assertNotNull(app.getDownloadManager());
        assertNotNull(app.getSettings());
        assertTrue(app.backgroundThread.isAlive());
    }
}
