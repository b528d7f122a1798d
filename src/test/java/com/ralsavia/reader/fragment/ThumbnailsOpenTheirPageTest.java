package com.ralsavia.reader.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.user.SessionStore;
import com.ralsavia.platform.PlatformServer;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.activity.PPPdfReaderActivity;
import com.ralsavia.reader.service.PPPreferenceService;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.reader.util.pdfcache.PdfCache2;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
// the scrubber shows the downloaded page thumbnails, which only the native graphics decode
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThumbnailsOpenTheirPageTest {

    private PlatformServer platform;

    @Before
    public void startPlatform() throws Exception {
        platform = new PlatformServer(new File("stubs/platform-data"), 8088).start();
        ReflectionHelpers.setStaticField(PageCache.class, "instance", null);
        ReflectionHelpers.setStaticField(PdfCache2.class, "instance", null);
        PageCache.get(RuntimeEnvironment.getApplication());
        // the session lives in the process-wide SessionStore; this test's stand-in never issued an earlier one
        SessionStore.getInstance(RuntimeEnvironment.getApplication()).setAuthToken("");
        // The system creates the preference service that SPApplication starts.
        Robolectric.setupService(PPPreferenceService.class);
    }

    @After
    public void stopPlatform() {
        platform.stop();
        // the next test's application makes its own caches and session, not this test's
        ReflectionHelpers.setStaticField(PageCache.class, "instance", null);
        ReflectionHelpers.setStaticField(PdfCache2.class, "instance", null);
        SessionStore.getInstance(RuntimeEnvironment.getApplication()).setAuthToken("");
    }

    @Test
    public void theThumbnailsPanelListsTheIssuesPagesAndATapOpensThatPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PPPdfReaderActivity.class);
        intent.putExtra("READER_INTENT_PUBLICATION_ID", "city-mag");
        intent.putExtra("READER_INTENT_ISSUE_ID", "2026-01");
        intent.putExtra("READER_INTENT_PAGE_NUMBER", 1);
        PPPdfReaderActivity reader = Robolectric.buildActivity(PPPdfReaderActivity.class, intent).setup().get();
        // the issue is downloaded
        for (int i = 0; i < 400 && (reader.getIssue() == null || reader.getIssue().getPageCount() == 0
                || !PdfCache2.getInstance().isPageCached(reader.getIssue().getPageAt(1))); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ReaderApplication.openUrl(reader, "ralsavia://thumbnails");
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) reader.findViewById(R.id.reader_thumbnails_grid);
        // on a phone the first cell stays empty, then one cell per page of the issue (3 in its feed)
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(2, reader.getCurrentPageIndex());
    }
}
