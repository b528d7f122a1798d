package com.ralsavia.paperlitsp.core.launcher;

import static com.ralsavia.start.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.config.LoadState;
import com.ralsavia.reader.folio.ContentStackData;
import com.ralsavia.reader.activity.folioreader.PPFolioReaderActivity;
import com.ralsavia.start.PlatformRule;
import com.ralsavia.start.StartApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FolioIssueOpensTheFolioReaderTest {

    @Rule
    public final PlatformRule platform = new PlatformRule();

    @Test
    public void aFolioIssueOpensTheFolioReaderOnThatIssuesContentStacks() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // as February's table-of-contents entry "Journeys" asks: its second page
        new ReaderLauncherImpl().openReader(home, "sample-mag", "2026-02", "Sample Magazine", "February 2026", "folio", "", 2, "");
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PPFolioReaderActivity.class.getName(), started.getComponent().getClassName());
        PPFolioReaderActivity reader = Robolectric.buildActivity(PPFolioReaderActivity.class, started).setup().get();

        // the reader loads the issue from the platform in the background and then lists its stacks
        waitFor(() -> reader.getThumbnailAdapter() != null);

        assertEquals("sample-mag/2026-02", reader.getIssue().getPublicationId() + "/" + reader.getIssue().getIssueId());
        // Folio.xml of 2026-02 holds the cover and journeys content stacks
        assertEquals(2, reader.getThumbnailAdapter().getCount());

        // each stack downloads under its asset's name; at 100% the reader drops the download panel and shows the pages
        ViewPager pager = (ViewPager) reader.findViewById(ViewIds.folio_pager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(LoadState.LOADED, ((ContentStackData) reader.getThumbnailAdapter().getItem(0)).getStatus());
        assertEquals(2, pager.getAdapter().getCount());
        ShadowLooper.idleMainLooper();
        // the cover stack's one page is placed on the first page's canvas
        assertEquals(1, ((ViewGroup) pager.findViewById(ViewIds.folio_assets_canvas)).getChildCount());
        assertFalse(reader.getPageFragment().isDownloadPanelVisible());
        // the reader stays on the asked page; the scrubber, closed, seeks nowhere (its seek waits 500 ms on a timer)
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        // by finger, through the closed search panel: a swipe back to the cover, and a tap on its link to "journeys"
        finger(pager, 40, 280);
        assertEquals(0, pager.getCurrentItem());
        finger(pager, 160, 160);
        assertEquals(1, pager.getCurrentItem());
        // the toolbar's bookmarks button opens its panel and, pressed again, closes it and shows the scrubber
        reader.getPageFragment().toggleBookmarks();
        // its star, above the closed search panel, adds the shown page, and taken again removes it
        TextView star = (TextView) reader.findViewById(ViewIds.add_to_bookmarks_button_text);
        StartApp.tap(reader.findViewById(ViewIds.add_to_bookmarks_button));
        assertEquals(reader.getString(StringIds.remove_bookmark_button_text), star.getText().toString());
        StartApp.tap(reader.findViewById(ViewIds.add_to_bookmarks_button));
        assertEquals(reader.getString(StringIds.add_bookmark_button_text), star.getText().toString());
        reader.getPageFragment().toggleBookmarks();
        ShadowLooper.idleMainLooper();
        assertTrue(reader.findViewById(ViewIds.reader_scrubber_gallery_panel).isShown());
        // the downloaded issue is in the archive, under its name
        assertEquals("February 2026", ReaderApplication.getInstance().getSessionManager()
                .getArchivedIssue(reader.getIssue().getPublicationId(), reader.getIssue().getIssueId()).getPath());
    }

    /** A finger from fromX to toX at y 200 (StartApp.tap would idle the looper, where the page's snap animation, on a stopped clock, never ends). */
    private static void finger(View view, int fromX, int toX) {
        long t = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        for (int x = fromX; x != toX; x += (toX - fromX) / 8) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, toX, 200, 0));
        // 60 frames of 10 ms; a frame's draw moves the pager on (Robolectric draws nothing)
        for (int i = 0; i < 60; i++) {
            SystemClock.sleep(10);
            view.computeScroll();
            for (int k = 0; k < 50 && !shadowOf(Looper.getMainLooper()).isIdle(); k++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }
}
