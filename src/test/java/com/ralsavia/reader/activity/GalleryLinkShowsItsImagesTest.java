package com.ralsavia.reader.activity;

import static com.ralsavia.start.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.start.PlatformRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryLinkShowsItsImagesTest {

    @Rule
    public final PlatformRule platform = new PlatformRule();

    @Test
    public void aGalleryLinkOpensTheGalleryWithThePostsImages() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String page = "http://127.0.0.1:8088/files/gallery/2026-01.html?publicationId=sample-mag&issueId=2026-01";

        ReaderApplication.openUrl(from, "http://127.0.0.1:8088/gallery2.php?url=" + Uri.encode(page));
        Intent shown = shadowOf(from).getNextStartedActivity();
        assertEquals(PPGalleryActivity.class.getName(), shown.getComponent().getClassName());

        PPGalleryActivity gallery = Robolectric.buildActivity(PPGalleryActivity.class, shown).setup().get();
        waitFor(() -> gallery.gallery.getAdapter() != null);
        assertNotNull(gallery.gallery.getAdapter());
        assertEquals(2, gallery.gallery.getAdapter().getCount());
        assertTrue(gallery.items.get(1).getSource().endsWith("/images/gallery-2.jpg"));
        assertEquals("Morning light", gallery.titles.get(0));
    }

    @Test
    public void aBackgroundColourInTheGalleryLinkIsShown() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String page = "http://127.0.0.1:8088/files/gallery/2026-01.html?publicationId=sample-mag&issueId=2026-01&backgroundcolor=ff8000";

        ReaderApplication.openUrl(from, "http://127.0.0.1:8088/gallery2.php?url=" + Uri.encode(page));
        PPGalleryActivity gallery = Robolectric.buildActivity(PPGalleryActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        waitFor(() -> gallery.gallery.getAdapter() != null);

        assertEquals(0xFFFF8000, ((ColorDrawable) gallery.gallery.getBackground()).getColor());
    }
}
