/*
 * Drives the newsstand panel pager. install sets the layout and, given a start URI, builds a
 * one-panel list, sets up the pager and selects its first panel. setupPager picks a vertical or
 * horizontal pager and adapter from configuration and registers this controller for page changes,
 * so onPageScrolled, onPageSelected and onPageScrollStateChanged keep selectedIndex and
 * currentPage in step and notify panel fragments. An interstitial passes through showFragment,
 * dismiss, onPageScrolled (which binds it beside the current page) and dismissInterstitial, guided
 * by the interstitialActive and interstitialDone flags. Panel tracking waits for the first CREATED
 * extra, and the internal page receiver is registered in onPause and unregistered in onShow and
 * onDestroy.
 */
package com.ralsavia.reader.util.navigation;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.ralsavia.reader.AppSettings;
import com.ralsavia.reader.DisplayMode;
import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.activity.adapter.DelegatingPagerAdapter;
import com.ralsavia.reader.advertising.AdvertisingCallback;
import com.ralsavia.reader.advertising.cache.ActionEvent;
import com.ralsavia.reader.analytics.AnalyticsManager;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.config.GalleryItem;
import com.ralsavia.reader.web.PageChangeListener;
import com.ralsavia.reader.fragment.home.HomePanelFactory;
import com.ralsavia.reader.fragment.home.PanelFragment;
import com.ralsavia.reader.fragment.home.embedded.WebPanelFragment;
import com.ralsavia.reader.view.FragmentPagerHelper;
import com.ralsavia.reader.view.PPHorizontalViewPager;
import com.ralsavia.reader.view.PageBulletView;
import com.ralsavia.reader.view.PagerView;
import com.ralsavia.reader.view.verticalviewpager.PPVerticalViewPager;
import com.ralsavia.reader.view.verticalviewpager.VerticalPageChangeListener;
import com.ralsavia.reader.view.verticalviewpager.VerticalPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Manages the newsstand panels pager.
 */
public class NewsstandController implements ViewPager.OnPageChangeListener, AdvertisingCallback, NavigationHelper,
                                            VerticalPageChangeListener {

    private AppCompatActivity activity;
    private android.support.v7.app.ActionBar actionBar;
    private FragmentManager fragmentManager;
    /**
     * Panel source consulted for section sizes, offsets within a section, panel indices and names;
     * set in install.
     */
    private HomePanelFactory newsstandFragment;
    private PagerView viewPager;
    /**
     * Null until setupPager runs; currentFragment returns null while it is unset.
     */
    private PagerAdapterContract pagerAdapter;
    /**
     * Bullets added to the indicator container by updateIndicator, in the order added; the enabled
     * one marks the selected page within its section.
     */
    private ArrayList<PageBulletView> indicatorViews;
    /**
     * Persisted lower-cased under newsstandPanelSection by setNewsstandSection and onPause; onHide
     * removes that record.
     */
    private String newsstandSection;
    private String pendingSection;
    private LocalBroadcastManager broadcastManager;
    /**
     * Index of the last page passed to onPageSelected(int). currentPage instead follows the scroll and switches
     * to whichever page the offset favours.
     */
    private int selectedIndex;
    private int currentPage;
    /**
     * Recomputed on every updateIndicator call.
     */
    private boolean indicatorEnabled;
    /**
     * Offset from the previous onPageScrolled(int, float, int) call, compared with the new one to tell which
     * way the pager is moving.
     */
    private float lastPositionOffset;
    /**
     * Set by dismiss once an interstitial exists. interstitialDone is set after it
     * has been bound into the pager. dismissInterstitial clears both when it drops the fragment.
     */
    private boolean interstitialActive;
    /**
     * Set by onPageSelected and cleared at the next idle scroll state, so each selection leads to
     * at most one interstitial show or dismissal.
     */
    private boolean pendingInterstitial;
    private final PPConfiguration settings;
    private ActionEvent interstitialHandler;
    private boolean interstitialDone;
    /**
     * Set by showFragment; cleared by dismissInterstitial only once the selected index differs
     * from the interstitial's index.
     */
    private WebPanelFragment interstitialFragment;
    /**
     * Stays Uri.EMPTY unless the two-argument constructor supplies one; install builds a panel
     * only for a non-null, non-empty value.
     */
    private Uri initialUri = Uri.EMPTY;
    /**
     * Short name, subsection and page label of the last panel tracked before CREATED; an empty
     * first entry means nothing is pending.
     */
    private String[] pendingTrackingArgs = {"", "", ""};
    /**
     * Becomes true on the first CREATED extra and stays true; until then trackPanel only stores
     * its arguments.
     */
    private boolean created = false;
    /**
     * Key of the last tracked panel, so selecting the same panel again does not send a second
     * tracking event.
     */
    private String lastPanelKey;
    /**
     * Latest bc_calling_time handled by InternalPageReceiver; package-private so the receiver can
     * read and update it.
     */
    long lastCallingTime = 0;
    /**
     * Re-evaluates the current panel when an internal page change is broadcast.
     */
    private final BroadcastReceiver internalPageReceiver = new
            InternalPageReceiver(this);

    public NewsstandController(PPConfiguration settings) {
        this.settings = settings;
    }

    @SuppressWarnings("unused")
    public NewsstandController(PPConfiguration settings, Uri uri) {
        this(settings);
        initialUri = uri;
    }

    /**
     * Returns the adapter item at selectedIndex, the page last passed to onPageSelected (0 before
     * any), or null before setupPager.
     */
    public PanelFragment currentFragment() {
        if (pagerAdapter != null) {
            return (PanelFragment) pagerAdapter.getItem(selectedIndex);
        } else {
            return null;
        }
    }

    /**
     * Install the controller.
     * @param activity parent activity
     */
    @Override
    public void install(AppCompatActivity activity,
                        HomePanelFactory fragment,
                        @SuppressWarnings("unused") int numPages,
                        @SuppressWarnings("unused") int contFrag,
                        @SuppressWarnings("unused") int classesListId,
                        @SuppressWarnings("unused") int classRes,
                        @SuppressWarnings("unused") Uri uri,
                        @SuppressWarnings("unused") int handler) {

        this.activity = activity;
        this.broadcastManager = LocalBroadcastManager.getInstance(this.activity);
        this.newsstandFragment = fragment;
        actionBar = this.activity.getSupportActionBar();

        // The layout has to be set before setupPager, which looks up the view pager stub inside
        // it.
        this.activity.setContentView(LayoutIds.home_pager_activity);
        // A panels link (DataUriActivity) shows its URI as the panel; the sidebar sets up its own.
        if (initialUri != null && !Uri.EMPTY.equals(initialUri)) {
            List<GalleryItem> panels = new CopyOnWriteArrayList<>();
            panels.add(new GalleryItem(initialUri.toString()));
            fragment.setData(panels, new ArrayList<>(), new HashMap<>());
            // setupPager must come first: showFirstPanel reads item 0 from the adapter it creates.
            setupPager(fragment);
            showFirstPanel();
        }
    }

    @Override
    public void onCreateOptionsMenu(
            @SuppressWarnings("unused") Menu menu) {

    }

    @Override
    public void onConfigurationChanged(
            @SuppressWarnings("unused") Configuration newConfig) {

    }

    /**
     * Returning false leaves the menu item to other handlers.
     */
    @Override
    public boolean onOptionsItemSelected(
            @SuppressWarnings("unused") MenuItem item) {
        return false;
    }

    @Override
    public void onNewIntent(
            @SuppressWarnings("unused") Intent intent) {

    }

    @Override
    public Object getExtra(String key, Object value) {
        // Only the first CREATED flushes tracking held back by trackPanel. Every key is then
        // forwarded to each PageChangeListener fragment, and the value is returned unchanged.
        if (key.equalsIgnoreCase("CREATED")) {
            if (!created) {
                created = true;
                trackPendingArgs();
            }
        }
        // Relies on setupPager having set fragmentManager.
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment: fragments) {
            if (fragment instanceof PageChangeListener) {
                ((PageChangeListener)fragment).onPageEvent(key, value);
            }
        }
        return value;
    }

    /**
     * Sends the held-back dimensions once and resets them, so a later call with nothing pending
     * sends nothing.
     */
    private void trackPendingArgs() {
        if (!TextUtils.isEmpty(pendingTrackingArgs[0])) {
            AnalyticsManager.getInstance().trackCustomDimension(
                    pendingTrackingArgs[0], pendingTrackingArgs[1], pendingTrackingArgs[2]);
            pendingTrackingArgs = new String[] {"", "", ""};
        }
    }

    @Override
    public void onActivityResult(
            @SuppressWarnings("unused") Activity activity,
            @SuppressWarnings("unused") int requestCode,
            @SuppressWarnings("unused") int resultCode,
            @SuppressWarnings("unused") Intent data) {

    }

    @Override
    public void onPrepareOptionsMenu(
            @SuppressWarnings("unused") Menu menu) {

    }

    @Override
    public void onHide() {
        // clear the last visited section record
        AppSettings.getInstance().remove("newsstandPanelSection");
    }

    /**
     * Unloads every web panel fragment and stops listening for internal page changes until the
     * next onPause registers the receiver again.
     */
    @Override
    public void onShow() {
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null && !fragments.isEmpty()) {
                for (Fragment fragment: fragments) {
                    if (fragment instanceof WebPanelFragment) {
                        WebPanelFragment iframePanel = (WebPanelFragment) fragment;
                        iframePanel.onUnload();
                    }
                }
            }
        }
        // unregisterReceiver tolerates a receiver that is not registered, so this also works when
        // onPause has not run.
        unregisterReceiver(internalPageReceiver);
    }

    @Override
    public void onPause() {
        // Internal page changes are listened for from pause until the next onShow or onDestroy.
        broadcastManager.registerReceiver(internalPageReceiver,
                                                         new IntentFilter(
                                                                 "com.ralsavia.reader.util.home.internalPageChange"));

        // Stores the section lower-cased, the same way setNewsstandSection does.
        if (newsstandSection != null) {
            AppSettings.getInstance().putValue("newsstandPanelSection",
                                               newsstandSection.toLowerCase());
        }
    }

    @Override
    public void onDestroy() {
        // Registered while paused: a screen destroyed while paused still holds it.
        unregisterReceiver(internalPageReceiver);
        // Calls onRelease on every PanelFragment the fragment manager still holds.
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (Fragment fragment: fragments) {
                    if (fragment instanceof PanelFragment) {
                        PanelFragment panelFragment = (PanelFragment) fragment;
                        panelFragment.onRelease();
                    }
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // False lets the back press be handled elsewhere.
        return false;
    }

    /**
     * Must run after setContentView and before any page callback, since those use viewPager,
     * pagerAdapter and fragmentManager set here.
     */
    public void setupPager(HomePanelFactory f) {
        fragmentManager = activity.getSupportFragmentManager();

        ViewStub viewPagerStub = (ViewStub) activity
                .findViewById(ViewIds.newsstand_viewpager_stub);

        String panelOrientation = settings.getValue("newsstand-panels-orientation");

        FragmentPagerHelper helper = new FragmentPagerHelper(f);

        // Only an orientation of vertical, in any case, gives the vertical pager; a missing, empty
        // or other value gives horizontal.
        boolean vertical = !TextUtils.isEmpty(panelOrientation) && panelOrientation
                .equalsIgnoreCase("vertical");
        if (vertical) {
            viewPagerStub.setLayoutResource(LayoutIds
                                                    .newsstand_vertical_viwepager);
            viewPager = (PPVerticalViewPager) viewPagerStub.inflate();

            pagerAdapter = new VerticalPagerAdapter(fragmentManager, helper);
        } else {
            viewPagerStub.setLayoutResource(LayoutIds
                                                    .newsstand_horizontal_viewpager);
            viewPager = (PPHorizontalViewPager) viewPagerStub.inflate();

            pagerAdapter = new DelegatingPagerAdapter(fragmentManager, helper);
        }

        viewPager.setAdapter(pagerAdapter);

        // Swiping between sections is on when the setting is absent.
        final boolean enableSwipeBetweenSections = this.settings.getBooleanWithDefault(
                "newsstand-panels-swipe-between-sections",
                "true");
        viewPager.setEnableSwipeBetweenSections(enableSwipeBetweenSections);

        // This class implements both listener interfaces, so the cast selects the matching
        // setOnPageChangeListener overload for each pager type.
        if (vertical) {
            viewPager.setOnPageChangeListener((VerticalPageChangeListener) this);
        } else {
            viewPager.setOnPageChangeListener((ViewPager.OnPageChangeListener) this);
        }
    }

    /**
     * Targets within one page of the current item (from 3: 2, 3 or 4) use the one-argument
     * setCurrentItem and get the pager set on their fragment; farther targets such as 6 use
     * setCurrentItem(position, false) and skip setPager.
     */
    protected void scrollToPage(int position) {
        if (Math.abs(viewPager.getCurrentItem() - position) < 2) {
            viewPager.setCurrentItem(position);
            PanelFragment pf = (PanelFragment) pagerAdapter.getItem(position);
            pf.setPager(viewPager);
        } else {
            viewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public void onPageScrolled(int position, float offsetInPixels, int offsetPixels) {
        // The interstitial is bound at most once: only after dismiss has marked it active and
        // until interstitialDone is set.
        if (interstitialActive && !interstitialDone && interstitialFragment != null) {
            @SuppressWarnings("static-access")
            boolean isShowing = fragmentManager.getFragments().contains(interstitialFragment);
            // Binding waits until the interstitial is no longer held by the fragment manager,
            // which dismiss ensures by removing it synchronously.
            if (!isShowing) {
                // The offset is the scroll fraction; falling below 0.9 means dragging back, rising
                // above 0.1 means dragging forward. E.g. 0.95 then 0.8 takes this branch, 0.05
                // then 0.2 the next one.
                if (offsetInPixels < lastPositionOffset && offsetInPixels < 0.9) {
                    viewPager.notifyDataChanged();
                    // Both directions bind the interstitial at position + 1, move the pager onto
                    // it, detach its view and set interstitialDone so it is not bound again until
                    // dismissInterstitial clears the flag.
                    pagerAdapter.bindFragment(interstitialFragment, position + 1);
                    pagerAdapter.startUpdate();
                    viewPager.setCurrentItem(position + 1);

                    interstitialFragment.detachFromParent((View) viewPager);
                    interstitialDone = true;
                } else if (offsetInPixels > lastPositionOffset && offsetInPixels > 0.1) {
                    viewPager.notifyDataChanged();
                    pagerAdapter.bindFragment(interstitialFragment, position + 1);
                    pagerAdapter.startUpdate();
                    viewPager.setCurrentItem(position + 1);

                    interstitialFragment.detachFromParent((View) viewPager);
                    interstitialDone = true;
                }
            }
        }

        // currentPage follows the page the offset favours: past 0.5 it is position + 1, otherwise
        // position. E.g. position 2 at offset 0.7 gives 3, at 0.3 gives 2.
        if (position == selectedIndex) {
            if (offsetInPixels > 0.5) {
                if ((position + 1) != currentPage) {
                    currentPage = position + 1;
                    // Fling paging is switched off when currentPage first crosses to the page
                    // after the selected one; onPageScrollStateChanged turns it back on at idle.
                    viewPager.setEnablePageChangeOnFling(false);
                }
            } else {
                if (position != currentPage) {
                    currentPage = position;
                }
            }
        } else {
            if (offsetInPixels > 0.5) {
                if ((position + 1) != currentPage) {
                    currentPage = position + 1;

                }
            } else {
                if (position != currentPage) {
                    currentPage = position;
                    // Likewise switched off when dragging back crosses to an earlier page, e.g.
                    // selected 3, position 2, offset dropping to 0.5 or below.
                    viewPager.setEnablePageChangeOnFling(false);
                }
            }
        }

        lastPositionOffset = offsetInPixels;
    }

    @Override
    public void onPageSelected(int position) {
        // Both indices snap to the new page, and pendingInterstitial arms the next idle state.
        selectedIndex = position;
        currentPage = position;
        pendingInterstitial = true;

        PanelFragment pf = (PanelFragment) pagerAdapter.getItem(position);
        pf.setPager(viewPager);

        // Native next/previous navigation is switched off on the pager before the new panel's
        // onPanelReady runs.
        viewPager.setEnableGoNativeNext(false);
        viewPager.setEnableGoNativePrev(false);
        pf.onPanelReady();
        // Fling paging stays off until the pager next goes idle.
        viewPager.setEnablePageChangeOnFling(false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 0: the pager is idle
        if (state == 0) {
            viewPager.setEnablePageChangeOnFling(true);

            // Once per selection: an interstitial already bound is dismissed, otherwise one is
            // shown if the newsstand full-page setting (default true) allows and a handler is set.
            if (pendingInterstitial) {
                if (interstitialDone) {
                    dismissInterstitial();
                } else {
                    if (PPConfiguration.getInstance()
                            .getBooleanWithDefault("advertising-interstitial-fullpage-enable-newsstand", "true")
                            && interstitialHandler != null) {
                        interstitialHandler.showInterstitial(this);
                    }
                }
                pendingInterstitial = false;
            }

            // At idle every panel fragment gets onHide; for any other scroll state they all get
            // onShow.
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment: fragments) {
                if (fragment instanceof PanelFragment) {
                    ((PanelFragment) fragment).onHide();
                }
            }

        } else {
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment: fragments) {
                if (fragment instanceof PanelFragment) {
                    ((PanelFragment) fragment).onShow();
                }
            }
        }
    }

    /**
     * Needs setupPager first; onPanelSelected then tracks and updates the indicator only if 0 is
     * the selected index, as it is before any selection.
     */
    protected void showFirstPanel() {
        PanelFragment pf = (PanelFragment) pagerAdapter.getItem(0);
        pf.setPager(viewPager);
        onPanelSelected(pf);
    }

    protected void updateIndicator(String section, boolean show) {
        LinearLayout indicator = (LinearLayout) activity
                .findViewById(ViewIds.newsstand_viewpager_pagination_indicator_container);
        // Bullets appear only when the newsstand-panels-indicator setting (default false) is on
        // and the display is not a phone.
        indicatorEnabled = settings.getBooleanWithDefault("newsstand-panels-indicator", "false")
                && ReaderApplication.getDisplayType() != DisplayMode.DISPLAY_PHONE;

        if (indicatorEnabled) {
            indicator.setVisibility(View.VISIBLE);

            // Used as the bullet count for the section; one or fewer clears the indicator instead.
            int numPageNum = newsstandFragment.getSectionOffset(section);

            LinearLayout indicatorContainer = (LinearLayout) activity
                    .findViewById(ViewIds.newsstand_viewpager_pagination_indicator_container);

            if (numPageNum > 1) {
                // Zero-based bullet index of the selected page, from its offset within the section
                // minus one.
                int indexToEnable = newsstandFragment.getOffsetInSection(selectedIndex, section) - 1;
                if (indicatorViews == null) {
                    indicatorViews = new ArrayList<PageBulletView>();
                }

                int sizeSoFar = indicatorViews.size();
                // Resizes the bullet list to numPageNum. E.g. 5 bullets for a 3-page section gives
                // diff -2 and removes indices 4 and 3, last first so earlier indices stay valid.
                int diff = numPageNum - sizeSoFar;

                if (diff < 0) {
                    // delete exceeding
                    for (int i = sizeSoFar - 1; i > (numPageNum - 1); i--) {
                        indicatorContainer.removeView(indicatorViews.get(i));
                        indicatorViews.remove(i);
                    }
                } else {
                    // Bullet layout params depend on the page count and the screen width in
                    // pixels.
                    int width = activity.getResources().getDisplayMetrics().widthPixels;
                    LinearLayout.LayoutParams params = PageBulletView.createBulletLayoutParams(
                            activity, numPageNum, width);

                    if (diff == 0) {
                        // same count, refresh the layout params
                        for (View child: indicatorViews) {
                            child.setLayoutParams(params);
                        }
                    } else if (diff > 0) {
                        // add new
                        for (int i = 0; i < diff; i++) {
                            PageBulletView bullet = new PageBulletView(
                                    (Context) ReaderApplication.getInstance());
                            bullet.setLayoutParams(params);
                            indicatorContainer.addView(bullet);
                            indicatorViews.add(bullet);
                        }

                        // After growing, e.g. from 2 to 4, children 1 and 3 are compared; if their
                        // widths differ the older bullets get the new params too.
                        if (indicatorContainer != null) {
                            View first = indicatorContainer.getChildAt(sizeSoFar - 1);
                            View last = indicatorContainer.getChildAt(numPageNum - 1);

                            if (first != null && last != null) {
                                if (first.getWidth() != last.getWidth()) {
                                    for (int i = 0; i < sizeSoFar; i++) {
                                        indicatorContainer.getChildAt(i).setLayoutParams(params);
                                    }
                                }
                            }
                        }
                    }
                }

                // Disables every enabled bullet except indexToEnable, then enables that one.
                for (PageBulletView child: indicatorViews) {
                    if (child.isEnabled() && indicatorViews.indexOf(child) != indexToEnable) {
                        child.setEnabled(false);
                    }
                }

                indicatorViews.get(indexToEnable).setEnabled(true);
            } else {
                // A section with one page or fewer shows no bullets.
                if (indicatorContainer != null) {
                    indicatorContainer.removeAllViews();

                    if (indicatorViews != null) {
                        indicatorViews.clear();
                    }
                }
            }
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only on a bound interstitial: when the selected index differs from its index, the
     * adapter is notified and both flags and the fragment are cleared. If it sits before the
     * selected page, the pager moves to selectedIndex - 1; e.g. interstitial at 2, selected 3
     * gives item 2.
     */
    public void dismissInterstitial() {
        if (interstitialDone) {
            String section = interstitialFragment.getPanelUrl();
            int newIndex = newsstandFragment.indexOfPanel(section);

            if (newIndex != selectedIndex) {
                pagerAdapter.notifyDataSetChanged();
                pagerAdapter.startUpdate();

                interstitialDone = false;
                interstitialActive = false;
                interstitialFragment = null;
            }

            if (newIndex < selectedIndex) {
                viewPager.setCurrentItem(selectedIndex - 1);
            }
        }
    }

    public void refreshPager() {
        // Closes and then reopens an adapter update, in that order.
        pagerAdapter.finishUpdate();
        pagerAdapter.startUpdate();
    }

    @Override
    public void showFragment(WebPanelFragment interstitialFragment) {
        this.interstitialFragment = interstitialFragment;
        fragmentManager
                .beginTransaction()
                .replace(ViewIds.interstitial_loading_container, this.interstitialFragment)
                .commit();
    }

    @Override
    public void dismiss() {
        if (interstitialFragment != null) {
            // Flag 1 with a null name is POP_BACK_STACK_INCLUSIVE, which pops the whole back stack
            // before the interstitial is removed.
            fragmentManager.popBackStack(null, 1);

            fragmentManager
                    .beginTransaction()
                    .remove(interstitialFragment)
                    .commit();

            // Runs the removal now, so onPageScrolled finds the interstitial absent from the
            // fragment manager and can bind it.
            fragmentManager.executePendingTransactions();
            interstitialActive = true;
        }
    }

    protected void onPanelSelected(PanelFragment panel) {
        // The section comes from the panel name before the panel's adapter position; with a
        // section, the panel's page range is recorded as its order.
        int index = pagerAdapter.getItemPosition(panel);
        String section = newsstandFragment.findPanelNameBefore(index);

        if (!TextUtils.isEmpty(section)) {
            int[] range = panel.getPageRange();
            newsstandFragment.setPanelOrder(range[0], range[1], index);
        }

        // Tracking and the indicator follow only for the selected panel; calls for other panels
        // only update order.
        if (index == selectedIndex) {
            trackPanel(panel);
            updateIndicator(section, true);
        }
    }


    private void trackPanel(PanelFragment panel) {
        String shortName = panel.getPanelTrackId();
        String sectionName = panel.getSubsectionTrackId();
        String pageLabel = panel.getPageLabel();
        // The key joins hashCode, track ids, page label and first page of the range, so a panel is
        // tracked again only after a different key was tracked in between.
        String key = panel.hashCode() + "/" + shortName + "/" + sectionName + "/" + pageLabel + "/"
                + panel.getPageRange()[0];
        if (!TextUtils.equals(key, lastPanelKey)) {
            lastPanelKey = key;
            // Before CREATED only the latest panel is kept; getExtra sends it on the first
            // CREATED.
            if (created) {
                AnalyticsManager.getInstance().trackCustomDimension(shortName, sectionName,
                                                                    pageLabel);
            } else {
                pendingTrackingArgs =
                        new String[]{shortName, sectionName, pageLabel};
            }
        }
    }

    public String getNewsstandSection() {
        return newsstandSection;
    }

    protected void setNewsstandSection(String section) {
        // Null only clears the field; the stored record is left as it was.
        newsstandSection = section;
        if (newsstandSection != null) {
            AppSettings.getInstance().putValue("newsstandPanelSection",
                                               section.toLowerCase());
        }
    }

    public String getPendingSection() {
        return pendingSection;
    }

    public void setPendingSection(String pendingSection) {
        this.pendingSection = pendingSection;
    }

    /**
     * Lets onShow and onDestroy call it without checking whether onPause registered the receiver.
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            broadcastManager.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not registered, nothing to do
        }
    }
}
