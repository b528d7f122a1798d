/*
 * Drives the HPUB reader from start to finish under Robolectric. A launcher call from a plain
 * activity yields the start intent, the reader activity is built from it, and the test waits until
 * the pager appears once the issue is ready. PlatformRule serves a working copy of the platform
 * data in a target folder. copyOfTheData rebuilds that copy before every test, so a test may move
 * or edit files, for example moving the issue away to get a refused download or rewriting
 * issues.json to republish. Helpers read the shown issue name and the text of the page file that
 * the web view last loaded.
 */
package com.ralsavia.hpubreader.hpub.view.activity;

import static com.ralsavia.start.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralsavia.hpubreader.ViewIds;
import com.ralsavia.data.user.SessionStore;
import com.ralsavia.hpubreader.hpub.Book;
import com.ralsavia.hpubreader.hpub.view.component.HpubSinglePageWebView;
import com.ralsavia.hpubreader.ui.reader.fragment.DownloadFragment;
import com.ralsavia.paperlitsp.core.launcher.ReaderLauncherImpl;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.start.PlatformRule;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HpubReaderShowsTheBookTest {

    // a copy of the stand-in's data that a test may change: the stand-in reads its files when asked
    private static final File data = new File("target/HpubReaderShowsTheBookTest-data");

    /**
     * The rule gets the folder to serve from copyOfTheData.
     */
    @ClassRule
    public static final PlatformRule platform = new PlatformRule(HpubReaderShowsTheBookTest::copyOfTheData);

    /**
     * Empties the folder and refills it through PlatformRule.copyData. mkdirs comes first because
     * Files.walk throws on a missing start path. The walk is sorted in reverse so that files are
     * deleted before the folders holding them, and the root is among the walked paths.
     */
    private static File copyOfTheData() {
        data.mkdirs();
        try (Stream<Path> old = Files.walk(data.toPath())) {
            old.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            PlatformRule.copyData(data);
            return data;
        } catch (IOException e) {
            // Rethrown unchecked so that callers, including the rule's constructor argument, need
            // not declare IOException.
            throw new UncheckedIOException(e);
        }
    }

    @Before
    public void forgetTheEarlierTest() {
        // PageCache and SessionStore are one per process; each test has its own cache folder and the stand-in's data.
        ReflectionHelpers.setStaticField(PageCache.class, "instance", null);
        ReflectionHelpers.setStaticField(SessionStore.class, "instance", null);
        // Restores any files that an earlier test moved or rewrote.
        copyOfTheData();
    }

    /** Opens the stand-in's HPUB issue as the store does, and waits until its pages are shown. */
    private static HpubReaderActivity openTheHpubIssue() throws InterruptedException {
        HpubReaderActivity reader = startTheHpubReader();
        // Polled with waitFor because the pager only exists once the issue is ready, which happens
        // after the activity's setup returns.
        waitFor(() -> reader.findViewById(ViewIds.hpubPager) != null);
        // Lets posted main-thread work finish, such as the first page's web view loading its URL.
        ShadowLooper.idleMainLooper();
        return reader;
    }

    /** Starts the reader on the stand-in's HPUB issue as the store does. */
    private static HpubReaderActivity startTheHpubReader() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher starts an activity from home instead of building the reader, so the intent
        // is taken from home's shadow and then used to build the reader.
        new ReaderLauncherImpl().openReader(home, "sample-mag", "2026-03", "Sample Magazine", "March 2026", "hpub", "", "");
        Intent started = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(HpubReaderActivity.class, started).setup().get();
    }

    @Test
    public void anHpubIssueIsDownloadedAndItsBookPagesAreShown() throws Exception {
        HpubReaderActivity reader = openTheHpubIssue();

        // book.json lists three pages; the first page's web view opens the first page file.
        ViewPager pager = (ViewPager) reader.findViewById(ViewIds.hpubPager);
        assertEquals(3, pager.getAdapter().getCount());
        String loaded = shadowOf((WebView) reader.findViewById(ViewIds.pageWebView)).getLastLoadedUrl();
        // The loaded URL must be a file URL ending in page1.html whose path after the scheme
        // exists on disk, so the page came from the local copy of the issue.
        assertTrue(loaded, loaded.startsWith("file://") && loaded.endsWith("/page1.html")
                && new File(loaded.substring("file://".length())).isFile());
    }

    @Test
    public void aLinkToAnotherPageOfTheBookTurnsToThatPage() throws Exception {
        HpubReaderActivity reader = openTheHpubIssue();
        WebView firstPage = (WebView) reader.findViewById(ViewIds.pageWebView);
        // Builds the third page's URL in the same folder by swapping the file name.
        String page3 = shadowOf(firstPage).getLastLoadedUrl().replace("page1.html", "page3.html");

        // Calls the web view client as a tapped link would; the assertion below requires the
        // client to turn the pager to that page.
        shadowOf(firstPage).getWebViewClient().shouldOverrideUrlLoading(firstPage, page3);
        ShadowLooper.idleMainLooper();

        // Index 2 is the third page, since pager items count from zero.
        assertEquals(2, ((ViewPager) reader.findViewById(ViewIds.hpubPager)).getCurrentItem());
    }

    @Test
    public void aPageBookmarkedInTheReaderIsListedInItsDrawerAndOpensThatPage() throws Exception {
        HpubReaderActivity reader = openTheHpubIssue();
        ViewPager pager = (ViewPager) reader.findViewById(ViewIds.hpubPager);
        // Bookmarks the third page, then moves to the first page, so the later click on the
        // bookmark row has to bring the pager back.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        shadowOf(reader).clickMenuItem(ViewIds.action_bookmark);
        pager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();

        RecyclerView bookmarks = (RecyclerView) reader.findViewById(ViewIds.rv);
        // Measured and laid out by hand so the list creates its row views; without this
        // getChildCount would be zero.
        bookmarks.measure(0, 0);
        bookmarks.layout(0, 0, 1000, 1000);
        assertEquals(1, bookmarks.getChildCount());
        // the row is titled with the issue's title, not with an image address
        assertEquals(issueName(reader), ((TextView) bookmarks.getChildAt(0).findViewById(ViewIds.titleTv)).getText().toString());
        bookmarks.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void aDownloadTheServerRefusesReturnsToTheDownloadPanelAndCanBeTriedAgain() throws Exception {
        // Moving the issue's folder out of the served data makes the download request fail.
        new File(data, "files/2026-03/issue").renameTo(new File(data, "gone"));
        HpubReaderActivity reader = startTheHpubReader();
        waitFor(() -> reader.getSupportFragmentManager().findFragmentByTag(DownloadFragment.TAG) != null);
        Fragment panel = reader.getSupportFragmentManager().findFragmentByTag(DownloadFragment.TAG);
        // The panel's download task is read by reflection so the test can wait for it to end
        // before checking the outcome.
        AsyncTask<?, ?, ?> download = ReflectionHelpers.getField(panel, "downloadTask");
        waitFor(() -> download.getStatus() == AsyncTask.Status.FINISHED);
        ShadowLooper.idleMainLooper();

        // the stand-in answered 404: the download panel stays up, and its cancel leads back
        assertTrue(panel.isAdded());
        assertNull(reader.findContentFragment());
        // The cancel target must be at least 48 wide, so a finger can hit it.
        assertTrue(reader.findViewById(ViewIds.downloadCancelTv).getWidth() >= 48);
        com.ralsavia.start.StartApp.tap(reader.findViewById(ViewIds.downloadCancelTv));
        assertTrue(reader.isFinishing());

        // tried again once the server has the archive
        copyOfTheData();
        // A fresh reader on the restored data downloads and shows all three pages.
        assertEquals(3, ((ViewPager) openTheHpubIssue().findViewById(ViewIds.hpubPager)).getAdapter().getCount());
    }

    @Test
    public void afterYesToARepublishedIssueTheNewArchiveIsDownloadedAndItsPagesShown() throws Exception {
        openTheHpubIssue();
        // the server republishes the issue after that download, with a new first page
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // UTC is set so the written time matches the time zone the test assumes for issues.json.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Path issues = new File(data, "issues.json").toPath();
        // Moves the upload time one second past now, so it is later than the download just made.
        // The replace only matches the exact original text; if that text differs, the file is left
        // unchanged.
        Files.write(issues, new String(Files.readAllBytes(issues), StandardCharsets.UTF_8).replace(
                "\"uploadedOn\": \"2026-03-01 18:00:00\", \"metadataModifiedOn\"",
                "\"uploadedOn\": \"" + format.format(new Date(System.currentTimeMillis() + 1000)) + "\", \"metadataModifiedOn\"")
                .getBytes(StandardCharsets.UTF_8));
        // Changes the first page so the new archive can be told apart from the old one by its
        // text.
        Files.write(new File(data, "files/2026-03/issue/page1.html").toPath(),
                "<html><body>Republished</body></html>".getBytes(StandardCharsets.UTF_8));
        // Waits until the new upload time lies in the past.
        Thread.sleep(2000);

        HpubReaderActivity reader = openTheHpubIssue();
        // Reopening the issue should show a dialog offering the republished version; its positive
        // button accepts the offer.
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> loadedPage(reader).contains("Republished"));

        assertTrue(loadedPage(reader).contains("Republished"));
    }

    @Test
    public void aReaderRecreatedOnRotationShowsTheIssueAndItsMenuAgain() throws Exception {
        // Built by hand rather than through startTheHpubReader so that the ActivityController is
        // kept for recreate.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new ReaderLauncherImpl().openReader(home, "sample-mag", "2026-03", "Sample Magazine", "March 2026", "hpub", "", "");
        ActivityController<HpubReaderActivity> controller =
                Robolectric.buildActivity(HpubReaderActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        waitFor(() -> controller.get().findViewById(ViewIds.hpubPager) != null);
        ShadowLooper.idleMainLooper();
        String issueName = issueName(controller.get());

        // recreate destroys and rebuilds the activity as a rotation does; the name is awaited
        // again because the new instance fills it in anew.
        HpubReaderActivity reader = controller.recreate().get();
        waitFor(() -> issueName(reader).equals(issueName));

        // Guards against both names being empty, which would let the equality pass without showing
        // anything.
        assertTrue(!issueName.isEmpty());
        assertEquals(issueName, issueName(reader));
        assertTrue(((Toolbar) reader.findViewById(ViewIds.toolbar)).getMenu().findItem(ViewIds.action_bookmark) != null);

    }

    private static String issueName(HpubReaderActivity reader) {
        return ((TextView) reader.findViewById(ViewIds.issueNameTv)).getText().toString();
    }

    /**
     * Returns the text of the file that the page web view last loaded. It returns an empty string
     * when there is no web view, no URL yet, or the file cannot be read, so waitFor can poll it
     * without failing.
     */
    private static String loadedPage(HpubReaderActivity reader) {
        WebView page = (WebView) reader.findViewById(ViewIds.pageWebView);
        String loaded = page == null ? null : shadowOf(page).getLastLoadedUrl();
        try {
            // Strips the file scheme prefix to get a local path.
            return loaded == null ? "" : new String(Files.readAllBytes(
                    new File(loaded.substring("file://".length())).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    @Test
    public void aPageViewMadeInCodeTakesATouchOnceItsBookIsLoaded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Builds a page view outside the reader with an empty Book; the test passes if dispatching
        // the touch throws nothing.
        HpubSinglePageWebView page = new HpubSinglePageWebView(activity);
        page.loadBook(new Book(), "/page.html", null);

        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }
}
