package com.ralsavia.hpubreader.hpub.view.activity;

import static com.ralsavia.start.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.ralsavia.hpubreader.ViewIds;
import com.ralsavia.data.user.SessionStore;
import com.ralsavia.paperlitsp.core.launcher.ReaderLauncherImpl;
import com.ralsavia.reader.util.cache.PageCache;
import com.ralsavia.start.PlatformRule;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HpubReaderShowsTheBookTest {

    @Rule
    public final PlatformRule platform = new PlatformRule();

    @Before
    public void forgetTheEarlierTest() {
        // PageCache and SessionStore are one per process; each test has its own cache folder and stand-in.
        ReflectionHelpers.setStaticField(PageCache.class, "instance", null);
        ReflectionHelpers.setStaticField(SessionStore.class, "instance", null);
    }

    /** Opens the stand-in's HPUB issue as the store does, and waits until its pages are shown. */
    private static HpubReaderActivity openTheHpubIssue() throws InterruptedException {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new ReaderLauncherImpl().openReader(home, "sample-mag", "2026-03", "Sample Magazine", "March 2026", "hpub", "", "");
        Intent started = shadowOf(home).getNextStartedActivity();
        HpubReaderActivity reader = Robolectric.buildActivity(HpubReaderActivity.class, started).setup().get();
        waitFor(() -> reader.findViewById(ViewIds.hpubPager) != null);
        ShadowLooper.idleMainLooper();
        return reader;
    }

    @Test
    public void anHpubIssueIsDownloadedAndItsBookPagesAreShown() throws Exception {
        HpubReaderActivity reader = openTheHpubIssue();

        // book.json lists three pages; the first page's web view opens the first page file.
        ViewPager pager = (ViewPager) reader.findViewById(ViewIds.hpubPager);
        assertEquals(3, pager.getAdapter().getCount());
        String loaded = shadowOf((WebView) reader.findViewById(ViewIds.pageWebView)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("file://") && loaded.endsWith("/page1.html")
                && new File(loaded.substring("file://".length())).isFile());
    }

    @Test
    public void aLinkToAnotherPageOfTheBookTurnsToThatPage() throws Exception {
        HpubReaderActivity reader = openTheHpubIssue();
        WebView firstPage = (WebView) reader.findViewById(ViewIds.pageWebView);
        String page3 = shadowOf(firstPage).getLastLoadedUrl().replace("page1.html", "page3.html");

        shadowOf(firstPage).getWebViewClient().shouldOverrideUrlLoading(firstPage, page3);
        ShadowLooper.idleMainLooper();

        assertEquals(2, ((ViewPager) reader.findViewById(ViewIds.hpubPager)).getCurrentItem());
    }

    @Test
    public void aPageBookmarkedInTheReaderIsListedInItsDrawerAndOpensThatPage() throws Exception {
        HpubReaderActivity reader = openTheHpubIssue();
        ViewPager pager = (ViewPager) reader.findViewById(ViewIds.hpubPager);
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        shadowOf(reader).clickMenuItem(ViewIds.action_bookmark);
        pager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();

        RecyclerView bookmarks = (RecyclerView) reader.findViewById(ViewIds.rv);
        bookmarks.measure(0, 0);
        bookmarks.layout(0, 0, 1000, 1000);
        assertEquals(1, bookmarks.getChildCount());
        bookmarks.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(2, pager.getCurrentItem());
    }
}
