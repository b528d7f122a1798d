/*
 * Hosts one page of a multipage panel. The page layout is inflated into a frame; on each resume a
 * PlaceholderBindTask is built and posted to the view once per container still to bind.
 * pauseChildPages and resumeChildPages switch taps and the visible flag. Boxes handed to
 * attachPlaceholder are held by container id and put into their containers by removeBanners on
 * resume. On the break page, onPlaceholdersLoaded requests a banner, and onFragmentCreated places
 * it in the container at pageIndex.
 */
package com.ralsavia.reader.fragment.home.panels.list;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.advertising.cache.FragmentVisibility;
import com.ralsavia.reader.content.ContentKind;
import com.ralsavia.reader.feed.BannerRequest;
import com.ralsavia.reader.feed.IssueList;
import com.ralsavia.reader.fragment.contentbox.ContentBannerFragment;
import com.ralsavia.reader.fragment.contentbox.ContentBoxFactory;
import com.ralsavia.reader.fragment.contentbox.ContentBoxHost;
import com.ralsavia.reader.fragment.contentbox.GenericContentBoxFragment;
import com.ralsavia.reader.fragment.contentbox.PlaceholderBindTask;
import com.ralsavia.reader.fragment.contentbox.PlaceholderContentFactory;
import com.ralsavia.reader.fragment.contentbox.PlaceholderHost;
import com.ralsavia.reader.util.DownloadQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment hosts the content of a single panel page in multipage panel.
 * 
 */
public class PanelPageFragment extends Fragment implements FragmentVisibility, PlaceholderHost, ContentBoxHost {

    /**
     * Only the container ids and page layout go into the arguments Bundle; every other setting
     * lives in fields set by configure.
     */
    private static final String BOX_CONTAINER_IDS = "PPInternalPageFragment.boxContainerIds";
    private static final String PAGE_LAYOUT_RES = "PPInternalPageFragment.pageLayoutResourceId";

    private String sectionName;
    /**
     * Ids of the views inside the page layout that receive boxes; child fragments are tagged with
     * String.valueOf of these ids.
     */
    private int[] boxContainerIds;
    private int pageLayoutResourceId;
    private View rootView;
    /**
     * List items for this page only, in container order, as sliced by PanelPageSource.
     */
    private IssueList pageData = new IssueList();
    private PlaceholderBindTask pageAdapter;
    /**
     * Box layout resource per container, parallel to boxContainerIds.
     */
    private int[] pageLayoutIds;

    private PlaceholderContentFactory panelModel;

    /**
     * Loop start used by postPages; it carries over between calls.
     */
    private int currentIndex;

    /**
     * False until the first onResume has built the bind task, so postPages does nothing before
     * that.
     */
    private boolean ready = false;

    /**
     * True only for the page PanelPageSource marked as the break page.
     */
    private boolean bannerEnabled;
    private String bannerKey;
    private boolean bannerSlot;
    /**
     * Index into boxContainerIds of the container the banner replaces; PanelPageSource passes its
     * breakOffset, and -1 means no slot.
     */
    private int pageIndex;
    // false while the page is not shown: child boxes are paused and pending boxes are not swapped in
    private boolean visible = true;
    /**
     * Boxes held back while the page was not visible, keyed by container id.
     */
    private final SparseArray<GenericContentBoxFragment> bannerFragments = new SparseArray<>();
    /**
     * Cleared when the view is destroyed.
     */
    private final DownloadQueue cleanup = new DownloadQueue();

    /**
     * The arrays and objects are kept by reference, not copied.
     */
    public static PanelPageFragment newInstance(
            int designLayoutResId,
            int[] boxContainerIds,
            int[] layoutIds,
            IssueList issueList,
            String sectionName,
            String pageKey,
            PlaceholderContentFactory panelModel,
            boolean showBanner,
            int pageIndex,
            boolean isPreview) {

        PanelPageFragment fragment = new PanelPageFragment();
        Bundle b = new Bundle();
        b.putIntArray(BOX_CONTAINER_IDS, boxContainerIds);
        b.putInt(PAGE_LAYOUT_RES, designLayoutResId);
        fragment.setArguments(b);
        fragment.configure(designLayoutResId, boxContainerIds, layoutIds, issueList, sectionName, pageKey, panelModel, showBanner, pageIndex, isPreview);
        return fragment;

    }

    private void configure(
            int designLayoutResId,
            int[] boxContainerIds,
            int[] layoutIds,
            IssueList issueList,
            String sectionName,
            String pageKey,
            PlaceholderContentFactory panelModel,
            boolean showBanner,
            int pageIndex,
            boolean isPreview) {

        this.pageLayoutResourceId = designLayoutResId;
        this.boxContainerIds = boxContainerIds;
        this.pageData = issueList;
        this.sectionName = sectionName;
        this.pageLayoutIds = layoutIds;
        this.panelModel = panelModel;
        this.bannerEnabled = showBanner;
        this.bannerSlot = isPreview;
        this.pageIndex = pageIndex;
        this.bannerKey = pageKey;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page layout is held in a frame so that it can be swapped out on configuration
        // changes; the fragment manager adds the returned frame itself.
        FrameLayout frame = new FrameLayout(inflater.getContext());
        // The frame is passed for layout params only and the view is added by hand, so
        // onConfigurationChanged can later swap it.
        rootView = inflater.inflate(pageLayoutResourceId, frame, false);
        frame.addView(rootView);
        return frame;
    }

    @Override
    public void onResume() {
        // A new bind task is built on every resume, over the current view and child fragment
        // manager.
        super.onResume();
        ContentBoxFactory cbf = new ContentBoxFactory();
        ViewGroup root = (ViewGroup) getView();

        pageAdapter = new PlaceholderBindTask(this, boxContainerIds, getChildFragmentManager(),
                pageData, root, sectionName, cbf, null, panelModel, bannerSlot);
        ready = true;
        postPages(root);
    }

    /**
     * Posts the bind task (a Runnable) once per loop pass while visible. With three containers
     * from currentIndex 0, it posts three times and currentIndex goes 1, 2 (reset to 0), 1, so the
     * next call starts at 1 and posts twice. While not visible nothing is posted and currentIndex
     * stays, unless it equals the last index, when it resets to 0.
     */
    private void postPages(ViewGroup root) {

        if (ready) {

            for (int i = currentIndex; i < boxContainerIds.length; i++) {
                if (visible) {
                    currentIndex++;
                    root.post(pageAdapter);
                }
                if (currentIndex == boxContainerIds.length - 1) {
                    currentIndex = 0;
                }
            }
            }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The old page view is removed and a fresh one inflated for the new configuration; the
        // child boxes are then moved into the new containers.
        super.onConfigurationChanged(newConfig);

        ViewGroup root = (ViewGroup) getView();
        if(root != null) {
            root.removeView(rootView);
            if (pageData != null) {

                LayoutInflater li = (LayoutInflater) getActivity().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                rootView = li.inflate(pageLayoutResourceId, root, false);
                root.addView(rootView);

                reattachChildren();
            }
        }
    }

    @Override
    public boolean isReady() {
        // Ready means attached to an activity and not detached.
        return !isDetached() && isAdded();
    }

    @Override
    public int getPlaceholderIndex(int id) {
        int index = 0;
        for (int i = 0; i < boxContainerIds.length; i++) {
            if (id == boxContainerIds[i]) {
                index = i;
            }
        }
        return pageLayoutIds[index];
    }

    @Override
    public void onPlaceholdersLoaded() {

        // A banner is asked for only after the placeholders of this page are loaded.
        requestBanner();

    }

    @Override
    public boolean isAttached() {
        // The bind task sees the page as attached only while it is visible, which is when it
        // places boxes directly.
        return visible;
    }

    @Override
    public void attachPlaceholder(int placeholderId, GenericContentBoxFragment genericContentBoxFragment) {
        // A second box for the same container replaces the first one held.
        bannerFragments.put(placeholderId, genericContentBoxFragment);

    }

    protected boolean isBannerEnabled() {
        return bannerEnabled;
    }

    /**
     * Child boxes are found by the tag String.valueOf(container id), the same tag convention that
     * onFragmentCreated and removeBanners use. Containers with no tagged fragment are skipped.
     */
    private void reattachChildren() {
        // Each found box is removed and the removal executed at once, so it leaves the old view
        // before being added to the container of the same id in the new view. The add sits in a
        // fresh transaction, committed with the next removal or by the final commit.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        for (int id : boxContainerIds) {
            String tag = String.valueOf(id);
            Fragment f = fm.findFragmentByTag(tag);
            if (f != null) {
                ft.remove(f);
                ft.commitAllowingStateLoss();
                fm.executePendingTransactions();
                ft = fm.beginTransaction();
                ft.add(id, f, tag);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Called from the panel's onShow while the pager moves: taps are switched off and binding
     * waits.
     */
    public void pauseChildPages(){
        visible = false;
        List<Fragment> fragList = getChildFragmentManager().getFragments();
        if (fragList != null && !fragList.isEmpty()) {
            for (Fragment frag : fragList) {
                if (frag instanceof GenericContentBoxFragment) {
                    ((GenericContentBoxFragment) frag).setTapEnabled(false);
                }
            }
        }

    }

    /**
     * Called from the panel's onHide when the pager is at rest: taps come back, held boxes are
     * swapped in, then pending binds are posted.
     */
    public void resumeChildPages(){
        visible = true;
        List<Fragment> fragList = getChildFragmentManager().getFragments();
        if (fragList != null && !fragList.isEmpty()) {
            for (Fragment frag : fragList) {
                if (frag instanceof GenericContentBoxFragment) {
                    ((GenericContentBoxFragment) frag).setTapEnabled(true);
                }
            }
        }

        removeBanners();
        postPages((ViewGroup) getView());
    }

    /**
     * visible does not change inside the loop, so either every held box is put into its container
     * and the map cleared, or, when not visible, none is and the map keeps them.
     */
    private void removeBanners() {
        List<Integer> banners = new ArrayList<>();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        int i = 0;
        for (; i < bannerFragments.size() && visible; i++) {
            int key = bannerFragments.keyAt(i);
            Fragment b = bannerFragments.get(key);
            ft.replace(key, (GenericContentBoxFragment) b, String.valueOf(key));
            banners.add(key);
        }
        ft.commitAllowingStateLoss();
        if (i == bannerFragments.size()) {
            bannerFragments.clear();
        } else {
            for (Integer k : banners) {
                bannerFragments.remove(k);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Child boxes release their resources before the view goes away.
        cleanup.clear();
        List<Fragment> fragList = getChildFragmentManager().getFragments();
        if (fragList != null && !fragList.isEmpty()) {
            for (Fragment frag : fragList) {
                if (frag instanceof GenericContentBoxFragment) {
                    ((GenericContentBoxFragment) frag).releaseResources();
                }
            }
        }
        super.onDestroyView();
    }

    public void requestBanner() {
        // A banner is requested only when the page has more than one container and is the break
        // page.
        int boxesCount = getBoxIds().length;
        boolean bannerEnabled = isBannerEnabled();
        Log.d("Ralsavia","PPInternalPageFragment.requestForBanner - number of containers: " + boxesCount + "; banner enabled: " + bannerEnabled);

        if (boxesCount > 1 && bannerEnabled) {
            BannerRequest request = new BannerRequest("", "", "", "", ContentKind.BANNER,"","",
                    "",false, false);
            ContentBannerFragment contentBannerFragment =
                    ContentBannerFragment.newInstance(request,getSectionName(), bannerSlot);
            contentBannerFragment.attachBanner(this, (AppContext) getActivity().getApplication(), bannerKey);
        }
    }

    @Override
    public void onFragmentCreated(ContentBannerFragment contentBannerFragment) {
        // Only touch the child fragment manager while this fragment is still attached.
        if (isAdded() && !isDetached() && bannerEnabled) {
            int[] boxes = getBoxIds();
            if (boxes.length > 0) {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                int boxIndex = getPageIndex();
                if(boxIndex != -1) {
                    int boxId = boxes[boxIndex];

                    fragmentTransaction.replace(boxId, contentBannerFragment, String.valueOf(boxId)).commitAllowingStateLoss();
                }
            }
        }
    }

    public int[] getBoxIds() {
        return boxContainerIds;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getSectionName() {
        return sectionName;
    }

}
