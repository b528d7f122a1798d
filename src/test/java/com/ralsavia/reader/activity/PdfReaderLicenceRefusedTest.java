package com.ralsavia.reader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ralsavia.reader.R;
import com.ralsavia.reader.cache.IssuePage;
import com.ralsavia.reader.service.PPPreferenceService;
import com.ralsavia.reader.util.pdfcache.PdfPageCache;
import com.ralsavia.reader.view.PageView;
import com.ralsavia.start.PlatformRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
// the scrubber shows the downloaded page thumbnails, which only the native graphics decode
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfReaderLicenceRefusedTest {

    @ClassRule
    public static final PlatformRule platform = new PlatformRule();

    @Test
    public void theIssueIsDownloadedButNoPageIsRenderedWithoutALicence() throws Exception {
        // The system creates the preference service that SPApplication starts.
        Robolectric.setupService(PPPreferenceService.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PPPdfReaderActivity.class);
        intent.putExtra("READER_INTENT_PUBLICATION_ID", "sample-mag");
        intent.putExtra("READER_INTENT_ISSUE_ID", "2026-01");
        intent.putExtra("READER_INTENT_PAGE_NUMBER", 1);
        PPPdfReaderActivity reader = Robolectric.buildActivity(PPPdfReaderActivity.class, intent).setup().get();

        IssuePage first = null;
        for (int i = 0; i < 400 && (first == null || !PdfPageCache.getInstance().isPageCached(first)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            first = reader.issue != null ? reader.issue.getPageAt(1) : null;
        }
        // The reader has downloaded the issue's PDF part ...
        assertTrue(PdfPageCache.getInstance().isPageCached(first));

        // ... but the renderer refuses to open it without a licence: the page stays a blank
        // placeholder and the reader keeps its progress bar up.
        PageView page = (PageView) reader.readerView.getChildAt(reader.readerView.getPageNumber() - 1);
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        assertFalse(page.isDrawn());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.reader_activity_progress_bar).getVisibility());
    }
}
