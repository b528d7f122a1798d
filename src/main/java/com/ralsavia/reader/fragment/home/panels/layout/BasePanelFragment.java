/*
 * Hosts a panel layout whose containers are filled with placeholder content boxes, plus an
 * optional banner in one container. When content loads, onContentLoaded inflates the subclass
 * layout through addPanelLayout, which also wires the gesture detector. It then builds one
 * PlaceholderBindTask and posts it onto the view through postNextPanel. onShow and onHide flip
 * panelsEnabled, which gates both posting and the commit of placeholders recorded by
 * attachPlaceholder; onHide then commits them in detachPanelFragments and resumes posting.
 * Subclasses supply the layout, the container ids, the banner slot index and whether a banner is
 * wanted.
 */
package com.ralsavia.reader.fragment.home.panels.layout;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.advertising.cache.FragmentVisibility;
import com.ralsavia.reader.content.ContentKind;
import com.ralsavia.reader.feed.BannerRequest;
import com.ralsavia.reader.fragment.contentbox.ContentBannerFragment;
import com.ralsavia.reader.fragment.contentbox.ContentBoxFactory;
import com.ralsavia.reader.fragment.contentbox.ContentBoxHost;
import com.ralsavia.reader.fragment.contentbox.GenericContentBoxFragment;
import com.ralsavia.reader.fragment.contentbox.PlaceholderBindTask;
import com.ralsavia.reader.fragment.contentbox.PlaceholderContentFactory;
import com.ralsavia.reader.fragment.contentbox.PlaceholderHost;
import com.ralsavia.reader.fragment.home.HorizontalGestureListener;
import com.ralsavia.reader.fragment.home.VerticalGestureListener;
import com.ralsavia.reader.fragment.home.panels.FileContentFragment;
import com.ralsavia.reader.util.DownloadQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * Common functionality for a fragment containing a Panel.
 */
public abstract class BasePanelFragment extends FileContentFragment implements
        FragmentVisibility, PlaceholderHost, ContentBoxHost {

    /**
     * Handed to each PlaceholderBindTask built in onContentLoaded; this class does not read it
     * itself.
     */
    private final ContentBoxFactory fragmentRegistry = new ContentBoxFactory();
    /**
     * Starts true; onShow sets it false and onHide sets it true again. While it is false,
     * postNextPanel posts nothing and detachPanelFragments commits nothing. isAttached reports
     * this value.
     */
    private boolean panelsEnabled = true;
    /**
     * Set only in onContentLoaded. Until then postNextPanel does nothing, so an onHide that comes
     * before content loads posts no task.
     */
    private boolean panelsStarted = false;
    /**
     * Position postNextPanel resumes from. It grows by one per post and drops back to 0 on
     * reaching the last index.
     */
    private int panelIndex;
    /**
     * The same task instance is posted once per container, so each post runs it again.
     */
    private Runnable panelRunnable;
    /**
     * Set by addPanelLayout only when it inflates a new layout, and passed into the bind task.
     */
    private GestureDetectorCompat touchDetector;

    /**
     * Placeholders waiting to be committed, keyed by container id. attachPlaceholder fills it and
     * detachPanelFragments empties it.
     */
    private final SparseArray<GenericContentBoxFragment> panelFragments = new SparseArray<GenericContentBoxFragment>();
    /**
     * Cleared in onDestroyView before the child content boxes release their resources.
     */
    private final DownloadQueue panelHandler = new DownloadQueue();

    @Override
    public boolean isReady() {
        // True only while the fragment is added and not detached.
        return !isDetached() && isAdded();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds the panel for the new configuration: the old layout is removed, a fresh one is
     * inflated and child fragments are moved into it. getView() is cast and used with no null
     * check, so a view must exist when this runs.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        ViewGroup content = (ViewGroup) getView();
        // Removal must come first, because addPanelLayout inflates nothing while a view with
        // panel_single_page_layout is still present.
        content.removeView(content.findViewById(ViewIds.panel_single_page_layout));

        // These are the same inputs the bind task is built from; without them the layout is left
        // empty.
        if (getFileReader() != null && getLocalFile() != null) {
            this.addPanelLayout(content);
            attachPanelFragments(content);
        }

    }

    /**
     * Child fragments are found by the tag String.valueOf(containerId), the same tag used by
     * onFragmentCreated and detachPanelFragments. Only fragments whose container exists in the newly
     * inflated layout are named with that container again, in a fresh transaction.
     */
    private void attachPanelFragments(final ViewGroup content) {
        final FragmentManager fm = this.getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (final int containerId : getElementIds()) {
            String fragmentTag = String.valueOf(containerId);
            Fragment fragment = fm.findFragmentByTag(fragmentTag);
            if (fragment != null) {
                // Every tagged child that is found is removed, and only those whose container
                // exists in the new layout are added back.
                ft.remove(fragment);
                if (content.findViewById(containerId) != null) {
                    // Committing and executing the removal at once lets the same fragment instance
                    // be added to the new container in a fresh transaction.
                    ft.commitAllowingStateLoss();
                    fm.executePendingTransactions();
                    ft = fm.beginTransaction();
                    ft.add(containerId, fragment, fragmentTag);
                }
            }
        }
        // Commits the last pending add, or the removals of fragments whose container is missing
        // from the new layout.
        ft.commitAllowingStateLoss();
    }

    /**
     * Does nothing without a view. addPanelLayout must run before the bind task is built, because
     * the task takes touchDetector, which inflation sets. getLocalFile() must not be null here.
     */
    @Override
    protected void onContentLoaded() {
        ViewGroup content = (ViewGroup) getView();
        if (content != null) {
            this.addPanelLayout(content);
            final FragmentManager fm = this.getChildFragmentManager();
            final int[] xmlContentIds = getElementIds();
            // Built on each load from the current section id.
            final PlaceholderContentFactory placeholderFactory = new PlaceholderContentFactory(getSectionId());
            panelRunnable = new PlaceholderBindTask(this, xmlContentIds, fm,
                    this.getFileReader(), content, getLocalFile().getAbsolutePath(), fragmentRegistry, touchDetector, placeholderFactory, isFullScreenContent());
            // Must be set before postNextPanel, which returns without posting while it is false.
            panelsStarted = true;
            postNextPanel(content);
        }
    }

    /**
     * Posts the bind task once per remaining container, starting at panelIndex. With four ids and
     * panelIndex 0 there are four posts: panelIndex goes 1, 2, 3, is reset to 0 at 3, and ends at
     * 1. When panelsEnabled is false the loop still runs but neither posts nor advances
     * panelIndex.
     */
    private void postNextPanel(ViewGroup content) {
        if(panelsStarted) {
            for (int i = panelIndex; i < getElementIds().length; i++) {
                if (panelsEnabled) {
                    panelIndex++;
                    // View.post queues the task on the UI thread, so each run happens after this
                    // call returns.
                    content.post(panelRunnable);
                }

                if (panelIndex == getElementIds().length - 1) {
                    panelIndex = 0;
                }
            }
        }
    }

    /**
     * Skipped when a view with panel_single_page_layout is already in content; in that case
     * touchDetector keeps its previous value.
     */
    private void addPanelLayout(ViewGroup content) {
        if (content.findViewById(ViewIds.panel_single_page_layout) == null) {
            int layoutId = this.getLayoutId2();
            LayoutInflater li = (LayoutInflater) this.getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with content supplying the layout params but not attached, then added
            // explicitly.
            View v = li.inflate(layoutId, content, false);
            content.addView(v);

            touchDetector = removeSpinner(v);
        }
    }

    /**
     * Picks VerticalGestureListener only when the "newsstand-panels-orientation" setting equals
     * "vertical", ignoring case. An empty, missing or any other value gives
     * HorizontalGestureListener. The detector is installed on v through GestureTouchListener and
     * returned.
     */
    private GestureDetectorCompat removeSpinner(View v) {
        GestureDetector.SimpleOnGestureListener gestureListener;

        String orientationPref = settings
                .getValue("newsstand-panels-orientation");
        if (TextUtils.isEmpty(orientationPref)
                || !orientationPref.equalsIgnoreCase("vertical")) {
            gestureListener = new HorizontalGestureListener(this);
        } else {
            gestureListener = new VerticalGestureListener(this);
        }

        GestureDetectorCompat gd = new GestureDetectorCompat(this.getActivity(), gestureListener);
        v.setOnTouchListener(new GestureTouchListener(this, gd));

        return gd;
    }

    /**
     * Requests a banner for the panel
     */
    public void requestBanner() {

        int containers = this.getElementIds().length;

        boolean withNavigation = hasNavigation();

        Log.d("Ralsavia", "PPSinglePageFragment.requestForBanner - number of containers: "
                + containers + "; banner enabled: " + withNavigation);

        // A banner is requested only when there is more than one container and hasNavigation is
        // true, so a single-container layout never gets one. getLocalFile() must not be null here.
        // attachBanner receives this fragment as its first argument.
        if (containers > 1 && withNavigation) {
            ContentBannerFragment.newInstance(new BannerRequest("", "", "", "", ContentKind.BANNER, "", "", "", false, false),
                    getLocalFile().getAbsolutePath(), isFullScreenContent())
                    .attachBanner(this, (AppContext) ReaderApplication.getInstance(),
                            getContentHost());
        }
    }

    /**
     * Places a banner fragment in the container at index getLayoutId() of getElementIds(),
     * replacing whatever is there. It is tagged with the container id so attachPanelFragments can
     * move it after a configuration change. The call is ignored once the fragment is not added or
     * is detached, and -1 from getLayoutId means no slot. Example: with four ids and getLayoutId
     * 3, the banner goes into the fourth container.
     */
    @Override
    public void onFragmentCreated(final ContentBannerFragment fragment) {

        if (!isAdded() || isDetached()) {
            return;
        }

        final int[] ids = getElementIds();
        final int length = ids.length;

        if (length > 0) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            int id = getLayoutId();
            if (id != -1) {
                final int containerId = ids[id];
                ft.replace(containerId, fragment, String.valueOf(containerId)).commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onLoadSucceeded() {
    }

    @Override
    public void logState(String label) {
        super.logState(label);
    }


    @Override
    public void onShow() {
        // Stops further posts and commits, and turns off taps on every content box child.
        panelsEnabled = false;
        final List<Fragment> list = getChildFragmentManager().getFragments();
        if (list != null && !list.isEmpty()) {
            for (Fragment fragment : list) {
                if (fragment instanceof GenericContentBoxFragment) {
                    final GenericContentBoxFragment panel = (GenericContentBoxFragment) fragment;
                    panel.setTapEnabled(false);
                }
            }
        }
    }

    @Override
    public void onHide() {
        panelsEnabled = true;
        final List<Fragment> list = getChildFragmentManager().getFragments();
        if (list != null && !list.isEmpty()) {
            for (Fragment fragment : list) {
                if (fragment instanceof GenericContentBoxFragment) {
                    final GenericContentBoxFragment panel = (GenericContentBoxFragment) fragment;
                    panel.setTapEnabled(true);
                }
            }
        }
        // Must follow panelsEnabled = true, since detachPanelFragments commits nothing while it is
        // false. Posting then resumes from panelIndex.
        detachPanelFragments();
        ViewGroup content = (ViewGroup) getView();
        postNextPanel(content);
    }

    /**
     * Commits every recorded placeholder into its container in a single transaction, tagged by
     * container id, then forgets the committed ones.
     */
    private void detachPanelFragments() {
        final FragmentManager fm = this.getChildFragmentManager();
        int i = 0;
        List<Integer> removed = new ArrayList<Integer>();
        FragmentTransaction transaction = fm.beginTransaction();
        while (i < panelFragments.size() && panelsEnabled) {
            int containerId = panelFragments.keyAt(i);
            GenericContentBoxFragment panel = panelFragments.get(containerId);

            String fragmentTag = String.valueOf(containerId);
            transaction.replace(containerId, panel, fragmentTag);
            removed.add(containerId);
            i++;
        }
        transaction.commitAllowingStateLoss();
        // When all entries were committed the array is cleared at once. Otherwise only the
        // committed keys are removed, and the rest wait for the next call.
        if (i == panelFragments.size()) {
            panelFragments.clear();
        } else {
            for (int containerId : removed) {
                panelFragments.remove(containerId);
            }
        }
    }

    @Override
    public void onPlaceholdersLoaded() {
        // The banner is requested once the placeholders report that they have loaded.
        requestBanner();
    }

    /**
     * Reports panelsEnabled rather than the fragment's attach state: true from creation and after
     * onHide, false after onShow.
     */
    @Override
    public boolean isAttached() {
        return panelsEnabled;
    }

    @Override
    public void attachPlaceholder(int containerId, GenericContentBoxFragment panel) {
        // Only records the panel, and a second call for the same container replaces the first.
        // Nothing reaches the fragment manager until detachPanelFragments runs.
        panelFragments.put(containerId, panel);
    }

    @Override
    public void onDestroyView() {
        // Pending queue work is dropped and each content box child releases its resources before
        // super tears the view down.
        panelHandler.clear();

        final List<Fragment> list = getChildFragmentManager().getFragments();
        if (list != null && !list.isEmpty()) {

            for (Fragment fragment : list) {
                if (fragment instanceof GenericContentBoxFragment) {
                    final GenericContentBoxFragment panel = (GenericContentBoxFragment) fragment;
                    panel.releaseResources();
                }
            }
        }

        super.onDestroyView();
    }

    @Override
    public void setPlaying(boolean play) {
        // Only starting playback broadcasts the internal page change, with the current time under
        // "bc_calling_time". Both cases then reach super.setPlaying.
        if (play) {
            Intent intent = new Intent("com.ralsavia.reader.util.home.internalPageChange");
            intent.putExtra("bc_calling_time", System.currentTimeMillis());
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }

        super.setPlaying(play);
    }

    /**
     * Layout file for panel
     */
    protected abstract int getLayoutId2();

    /**
     * Array of element ids in the layout file
     */
    protected abstract int[] getElementIds();

}
