package com.ralsavia.reader.fragment;

import static com.ralsavia.start.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.activity.PPPdfReaderActivity;
import com.ralsavia.reader.service.PPPreferenceService;
import com.ralsavia.reader.util.pdfcache.PdfPageCache;
import com.ralsavia.start.PlatformRule;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
// the scrubber shows the downloaded page thumbnails, which only the native graphics decode
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThumbnailsOpenTheirPageTest {

    @Rule
    public final PlatformRule platform = new PlatformRule();

    @Test
    public void theThumbnailsPanelListsTheIssuesPagesAndATapOpensThatPage() throws Exception {
        // The system creates the preference service that SPApplication starts.
        Robolectric.setupService(PPPreferenceService.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PPPdfReaderActivity.class);
        intent.putExtra("READER_INTENT_PUBLICATION_ID", "sample-mag");
        intent.putExtra("READER_INTENT_ISSUE_ID", "2026-01");
        // The reader opens on page 1.
        intent.putExtra("READER_INTENT_PAGE_NUMBER", 1);
        PPPdfReaderActivity reader = Robolectric.buildActivity(PPPdfReaderActivity.class, intent).setup().get();
        // the issue is downloaded
        waitFor(() -> reader.getIssue() != null && reader.getIssue().getPageCount() != 0
                && PdfPageCache.getInstance().isPageCached(reader.getIssue().getPageAt(1)));
        // Advancing the clock by a simulated second lets delayed UI work from loading the issue
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The link goes through the app's URL handling with the reader as context, which shows the
        // thumbnails grid.
        ReaderApplication.openUrl(reader, "ralsavia://thumbnails");
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) reader.findViewById(R.id.reader_thumbnails_grid);
        // on a phone the first cell stays empty, then one cell per page of the issue (3 in its feed)
        assertEquals(4, grid.getAdapter().getCount());
        // Cell 0 is empty, so cells 1, 2 and 3 hold pages 1, 2 and 3; tapping cell 3 asks for the
        // third page.
        grid.performItemClick(null, 3, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The page index is zero-based, so 2 is the third page, the one tapped.
        assertEquals(2, reader.getCurrentPageIndex());
    }
}
