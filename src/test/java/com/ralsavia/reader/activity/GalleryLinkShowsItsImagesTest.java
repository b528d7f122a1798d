package com.ralsavia.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ralsavia.platform.PlatformServer;
import com.ralsavia.reader.ReaderApplication;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GalleryLinkShowsItsImagesTest {

    private PlatformServer platform;

    @Before
    public void startPlatform() throws Exception {
        platform = new PlatformServer(new File("stubs/platform-data"), 8088).start();
    }

    @After
    public void stopPlatform() {
        platform.stop();
    }

    @Test
    public void aGalleryLinkOpensTheGalleryWithThePostsImages() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String page = "http://127.0.0.1:8088/files/gallery/2026-01.html?publicationId=city-mag&issueId=2026-01";

        ReaderApplication.openUrl(from, "http://127.0.0.1:8088/gallery2.php?url=" + Uri.encode(page));
        Intent shown = shadowOf(from).getNextStartedActivity();
        assertEquals(PPGalleryActivity.class.getName(), shown.getComponent().getClassName());

        PPGalleryActivity gallery = Robolectric.buildActivity(PPGalleryActivity.class, shown).setup().get();
        for (int i = 0; i < 100 && gallery.gallery.getAdapter() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertNotNull(gallery.gallery.getAdapter());
        assertEquals(2, gallery.gallery.getAdapter().getCount());
        assertTrue(gallery.items.get(1).getSource().endsWith("/images/gallery-2.jpg"));
        assertEquals("Kick-off", gallery.titles.get(0));
    }
}
