/*
 * Exercises the native home screen's template layouts against PlatformRule's platform. The first
 * test sends the configuration-loaded broadcast, checks that template 1 holds the detail and
 * tabbed fragments, and checks that the menu button opens the side menu. The second saves a
 * bookmark and applies a remote configuration offering four templates, then switches templates
 * through the toolbar menu. By simulated touches it pages issue covers, opens the table of
 * contents, opens the bookmarked issue in the hpub reader and reaches the paywall from two-column
 * rows. Waits poll with waitFor or idle the main looper for a set time, since loads finish on
 * other threads and frames advance only as the looper runs.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import static com.ralsavia.start.StartApp.findText;
import static com.ralsavia.start.StartApp.tap;
import static com.ralsavia.start.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.hpubreader.hpub.view.activity.HpubReaderActivity;
import com.ralsavia.paperlitsp.presentation.view.fragment.TemplatedFragment;
import com.ralsavia.reader.favorites.Favorite;
import com.ralsavia.reader.favorites.FavoriteList;
import com.ralsavia.reader.favorites.storage.FavoriteStore;
import com.ralsavia.start.PlatformRule;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeShowsTemplateAndMenuTest {

    @Rule
    public final PlatformRule platform = new PlatformRule();

    @Test
    public void theConfiguredTemplateHoldsTheIssueDetailsAndTabsAndTheMenuButtonOpensTheSideMenu() {
        PPNativeHomeActivity home = Robolectric.buildActivity(PPNativeHomeActivity.class).setup().get();
        // What AppConfigLoader sends once the configuration is in.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("SPApplication.configurationLoaded"));
        ShadowLooper.idleMainLooper();

        ViewAnimator templates = (ViewAnimator) home.findViewById(R.id.native_home_activity_template_switcher);
        // Once the configuration is in, the switcher shows template 1.
        assertEquals(R.id.native_home_activity_template_1, templates.getCurrentView().getId());
        Fragment details = home.getSupportFragmentManager().findFragmentByTag("PPNativeHomeActivity.detailFragment");
        Fragment tabs = home.getSupportFragmentManager().findFragmentByTag("PPNativeHomeActivity.tabbedContainerFragment");
        // Each fragment's view sits directly in template 1's matching container.
        assertEquals(R.id.native_home_activity_template_1_detail_container, ((View) details.getView().getParent()).getId());
        assertEquals(R.id.native_home_activity_template_1_tabbed_container, ((View) tabs.getView().getParent()).getId());

        home.findViewById(R.id.native_home_activity_menu_button).performClick();
        ShadowLooper.idleMainLooper();

        // findText searches the whole window, so the side menu's title is found wherever the menu
        // is attached; isShown then checks it is visible.
        View menuTitle = findText(home.getWindow().getDecorView(), home.getString(R.string.menu_item_home));
        assertNotNull(menuTitle);
        assertTrue(menuTitle.isShown());
    }

    @Test
    public void choosingATemplateInTheToolbarRebuildsTheFragmentsInThatTemplate() throws Exception {
        // A bookmark on page 3 of the hpub issue 2026-03 is stored before the home is created, so
        // the bookmarks tab has a row to open.
        FavoriteList saved = new FavoriteList(0);
        saved.add(new Favorite(Favorite.buildUniqueId("sample-mag", "2026-03", 3, "hpub"), "t", "s", "", "a"));
        new FavoriteStore().save(saved);
        // the screen is touched by finger, so it is in touch mode, as a device's is: a touch gives no page focus
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Only create runs here, so the remote configuration below is in place before start and
        // resume build the templates.
        ActivityController<PPNativeHomeActivity> controller = Robolectric.buildActivity(PPNativeHomeActivity.class).create();
        PPNativeHomeActivity home = controller.get();
        // the platform's configuration offers templates 1, 7, 2 and 7 B
        assertTrue(home.settings.applyRemoteConfiguration(
                "{\"error\":false,\"result\":{\"newsstand\":{\"templates\":[\"tablet1\",\"home7\",\"tablet2\",\"home7_grid\"]}}}"));
        controller.start().postCreate(null).resume().visible();
        View screen = home.getWindow().getDecorView();
        // The first offered template shows an archive tab but no bookmarks tab.
        waitFor(() -> findText(screen, home.getString(R.string.archive_tab_title)) != null);
        assertNull(findText(screen, home.getString(R.string.bookmarks_tab_title)));

        // the toolbar's template items are built on the next frame
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Switching to template 7 A brings the bookmarks tab in.
        home.toolbar.getMenu().performIdentifierAction(R.id.native_home_activity_menu_template_7_A, 0);
        waitFor(() -> findText(screen, home.getString(R.string.bookmarks_tab_title)) != null);

        TemplatedFragment tabs = (TemplatedFragment) home.getSupportFragmentManager()
                .findFragmentByTag("PPNativeHomeActivity.tabbedContainerFragment");
        assertEquals(7, tabs.getSelectedTemplate());
        // The tabbed fragment sits in the container that templateManager maps template 7 to.
        assertEquals(home.templateManager.getOrderId(7), ((View) tabs.getView().getParent()).getId());
        View bookmarksTab = findText(screen, home.getString(R.string.bookmarks_tab_title));
        assertTrue(bookmarksTab.isShown());

        // the Issues tab pages the issues' covers, each across its page with no empty row parts
        RecyclerView pages = (RecyclerView) home.findViewById(R.id.fragment_issue_list_view_paged);
        waitFor(() -> pages.getChildCount() > 0);
        View page = pages.getChildAt(0);
        // A paged cover fills its page's width, and paged rows carry no action button.
        assertEquals(page.getWidth(), page.findViewById(R.id.issue_list_element_cover_image).getWidth());
        assertNull(page.findViewById(R.id.issue_list_action_button));
        TextView issueName = (TextView) home.findViewById(R.id.fragment_issue_details_issue_name);
        // The details panel follows the cover in view: January first, then each swipe to the left
        // moves on by one month.
        assertEquals("January 2026", issueName.getText().toString());
        swipe(pages);
        assertEquals("February 2026", issueName.getText().toString());
        // a touch on the cover opens its issue's table of contents
        tap(pages);
        DialogFragment toc = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("PPNativeHomeActivity.tocFragment");
        assertTrue(toc.getDialog().isShowing());
        // The dialog is dismissed so the next swipe reaches the pager and not the dialog.
        toc.dismiss();
        swipe(pages);
        assertEquals("March 2026", issueName.getText().toString());

        // The tab's text sits inside its tab view, so the tap goes to the parent.
        tap((View) bookmarksTab.getParent());
        ViewPager pager = (ViewPager) tabs.getView().findViewById(R.id.fragment_tabbed_container_pager);
        assertEquals(home.getString(R.string.bookmarks_tab_title), pager.getAdapter().getPageTitle(pager.getCurrentItem()));

        // the bookmark is listed on the tab and a touch opens its issue at its page
        RecyclerView bookmarks = (RecyclerView) pager.findViewById(R.id.sp_native_panel_bookmarks).findViewById(R.id.rv_archivepanel_issues);
        waitFor(() -> bookmarks.getChildCount() > 0);
        // the pager's slide to the tab ends (a frame's draw moves it; nothing draws here)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pager.computeScroll();
        waitFor(() -> bookmarks.getChildCount() > 0);
        // The bookmarks panel shows its modify control alongside the rows.
        assertNotNull(findText(pager.findViewById(R.id.sp_native_panel_bookmarks), home.getString(R.string.modify)));
        // a touch on the row's name, at its top beside the cover
        tap(bookmarks.getChildAt(0).findViewById(R.id.issue_list_element_name));
        // The started intent carries the bookmark's issue and page; a missing page extra would
        // read as -1 and fail the check.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(HpubReaderActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2026-03", started.getStringExtra("READER_INTENT_ISSUE_ID"));
        assertEquals(3, started.getIntExtra("READER_INTENT_PAGE_NUMBER", -1));

        // in the two-column templates a row shows its price beside its cover, and its Buy opens the paywall
        for (int template : new int[] {R.id.native_home_activity_menu_template_2, R.id.native_home_activity_menu_template_7_B}) {
            // The toolbar's template items may be rebuilt on the next frame, as for template 7 A,
            // so a second of looper time runs before the switch.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            home.toolbar.getMenu().performIdentifierAction(template, 0);
            ShadowLooper.idleMainLooper();
            RecyclerView rows = (RecyclerView) home.getSupportFragmentManager()
                    .findFragmentByTag("PPNativeHomeActivity.tabbedContainerFragment").getView().findViewById(R.id.fragment_issue_list_view);
            // March, the third issue, on the grid's second line, with its price
            waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
            // Position 2 may lie below the visible rows, so the list scrolls there, and the wait
            // covers both the bind and the price text.
            rows.scrollToPosition(2);
            waitFor(() -> rows.findViewHolderForAdapterPosition(2) != null && ((TextView) rows.findViewHolderForAdapterPosition(2)
                    .itemView.findViewById(R.id.issue_list_element_price)).getText().toString().equals("€2.99"));
            View row = rows.findViewHolderForAdapterPosition(2).itemView;
            // A positive width shows the price is laid out beside the cover and not collapsed.
            assertTrue(row.findViewById(R.id.issue_list_element_price).getWidth() > 0);
            View buy = row.findViewById(R.id.issue_list_action_button);
            // Asks the parents to scroll the button fully on screen at once, so the tap lands on
            // it.
            buy.requestRectangleOnScreen(new Rect(0, 0, buy.getWidth(), buy.getHeight()), true);
            tap(buy);
            waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("PPNativeHomeActivity.paywallFragment") != null);
            DialogFragment paywall = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("PPNativeHomeActivity.paywallFragment");
            assertTrue(paywall.getDialog().isShowing());
            // The paywall is dismissed so the next template starts with no dialog over the
            // toolbar.
            paywall.dismiss();
        }
    }

    /** A finger's swipe from right to left across {@code pages}; the pager's snap then runs its frames. */
    private static void swipe(View pages) {
        Rect shown = new Rect();
        pages.getGlobalVisibleRect(shown);
        long t = SystemClock.uptimeMillis();
        View root = pages.getRootView();
        // The swipe starts 20 px inside the right edge, at the vertical centre.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, shown.right - 20, shown.centerY(), 0));
        // Moves 40 px left every 10 ms. For a visible span of 0 to 1080 this sends moves at 1060,
        // 1020 and so on down to 60, 26 in all, then lifts at 20.
        for (int x = shown.right - 20; x > shown.left + 20; x -= 40) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, shown.centerY(), 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, shown.left + 20, shown.centerY(), 0));
        // Two seconds of looper time let the pager's snap finish, so the next check sees the
        // settled page.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }
}
