/*
 * Builds a multipage panel once its content has loaded. It makes sure the panel layout is present,
 * wraps the loaded list and the subclass page designs in a PanelPageSource, and hands that source
 * to a vertical or horizontal pager adapter chosen by a settings value. Pager callbacks then set
 * the page numbering, pause or resume the child pages, and adjust edge navigation. They also send
 * a local page-change broadcast, which is held back in pendingNotify until the fragment is user
 * visible. Subclasses describe their pages only through the abstract id getters and the navigation
 * and size hooks.
 */
package com.ralsavia.reader.fragment.home.panels.list;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.ralsavia.reader.LayoutIds;
import com.ralsavia.reader.ViewIds;
import com.ralsavia.reader.fragment.home.panels.FileContentFragment;
import com.ralsavia.reader.fragment.contentbox.PlaceholderContentFactory;
import com.ralsavia.reader.view.verticalviewpager.VerticalPageChangeListener;

import java.util.List;

/**
 * Base class of the multipage panels: builds the panel pager and its page source
 * from the page structure defined by the subclasses.
 *
 */
public abstract class AbstractPanelFragment extends FileContentFragment implements ViewPager.OnPageChangeListener,
        VerticalPageChangeListener {

    /**
     * Created on the first load that finds the pager stub; later loads keep this instance and only
     * give it a new source.
     */
    private PagerAdapter pagerAdapter;
    /**
     * Placeholder factory shared with every page of the current source; it is null until the first
     * onContentLoaded.
     */
    private PlaceholderContentFactory panelModel;
    /**
     * Position last reported by onPageSelected, used by the first-page and last-page navigation
     * checks.
     */
    private int currentPage = 0;

    /**
     * Set when a broadcast was requested while the fragment was not user visible, so that
     * setUserVisibleHint(true) can send it later.
     */
    private boolean pendingNotify;

    @Override
    public void onResume() {
        if (panelModel != null) {
            // Resetting on each resume lets the same factory hand out placeholders again from its
            // initial state.
            panelModel.reset();
        }
        super.onResume();
    }

    @Override
    protected void onContentLoaded() {

        ViewGroup root = (ViewGroup) getView();
        // Without a view, onContentLoaded does nothing.
        if(root != null) {
            ensurePanelLayout(root);

            FragmentManager fm = getChildFragmentManager();
            ViewStub panelStub = (ViewStub) root.findViewById(ViewIds.panel_multipage_pager_stub);
            // The comparison is made on the literal, so a missing (null) setting or any value
            // other than "vertical" selects the horizontal pager.
            String orientation = settings.getValue("newsstand-panels-orientation");

            panelModel = new PlaceholderContentFactory(getSectionId());
            // Argument order matters: the element ids become the per-page container ids, the box
            // ids become the per-page box layouts, hasNavigation turns page splitting on,
            // getLayoutId is the box limit for that split, and isFullScreenContent becomes the
            // preview flag.
            PanelPageSource panelSource = new PanelPageSource(getFileReader(), getElementIds(), getLayoutIds(), getBoxIds(), getLocalFile().getAbsolutePath(), getContentHost(), panelModel, hasNavigation(), getLayoutId(), isFullScreenContent());

            PanelViewPager panelPager;
            // The stub is only there on the first load, because inflating a ViewStub removes it
            // from the hierarchy.
            if (panelStub != null) {
                if ("vertical".equalsIgnoreCase(orientation)) {
                    panelStub.setLayoutResource(LayoutIds.panel_multipage_vertical_viewpager);
                    panelPager = (PanelViewPager) panelStub.inflate();
                    pagerAdapter = new VerticalPanelAdapter(fm, panelSource);
                } else {
                    panelStub.setLayoutResource(LayoutIds.panel_multipage_horizontal_viewpager);
                    panelPager = (PanelViewPager) panelStub.inflate();
                    pagerAdapter = new HorizontalPanelAdapter(fm, panelSource);
                }
            } else {
                // On later loads the pager inflated earlier is looked up by id, and the adapter
                // built then is pointed at the new source instead of being replaced.
                panelPager = (PanelViewPager) root.findViewById(ViewIds.panel_multipage_viewpager);
                ((PanelSource) pagerAdapter).setSource(panelSource);
            }

            // Page numbers given to setFirstPage and setLastPage are 1-based, so a source of three
            // pages reports pages 1 to 3.
            int itemCount = pagerAdapter.getCount();
            setFirstPage(1);
            setLastPage(itemCount);
            broadcastPageChange();

            // The listener is set before the adapter so that page events raised while the adapter
            // is attached reach this fragment.
            panelPager.setOnChangePageListener(this);
            panelPager.setAdapter(pagerAdapter);
        }
    }

    /**
     * When the panel is not user visible, the broadcast is deferred until setUserVisibleHint(true).
     */
    private void broadcastPageChange() {
        // The intent only carries the send time; receivers learn nothing else from it.
        if (getUserVisibleHint()) {
            pendingNotify = false;
            Intent intent = new Intent("com.ralsavia.reader.util.home.internalPageChange");
            intent.putExtra("bc_calling_time", System.currentTimeMillis());
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        } else {
            pendingNotify = true;
        }
    }

    /**
     * Adds the shared panel layout only when it is not already in the view tree, so repeated loads
     * do not stack copies; it is inflated with root for layout params and then added by hand.
     */
    private void ensurePanelLayout(ViewGroup root) {
        View panelLayout = root.findViewById(ViewIds.panel_multipage_layout);
        if(panelLayout == null) {
            LayoutInflater li = (LayoutInflater) getActivity().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
            root.addView(li.inflate(LayoutIds.panel_multipage,root, false));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // nothing to do
    }

    @Override
    public void onPageSelected(int position) {
        // Pager positions are 0-based while the page number is 1-based, so position 0 is reported
        // as page 1.
        setFirstPage(position + 1);
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When the pager comes to rest, onHide resumes the child pages; while it is dragging or
        // settling, onShow pauses them.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            broadcastPageChange();
            disableNativeNavigation();
            onHide();
        } else {
            onShow();
        }

        // borderline management: first and last page
        if (currentPage == 0)
            enablePrevNavigation();
        else if (currentPage == pagerAdapter.getCount() - 1)
            enableNextNavigation();

        // A single page is both first and last, so every navigation direction is enabled instead
        // of just one.
        if (pagerAdapter != null && pagerAdapter.getCount() == 1)
            enableAllNavigation();

    }

    @Override
    public void onShow() {
        // Pauses every hosted PanelPageFragment, which stops their boxes from taking taps and from
        // swapping in held boxes.
        List<Fragment> fragList = getChildFragmentManager().getFragments();
        if (fragList != null && !fragList.isEmpty()) {
            for (Fragment frag : fragList) {
                if (frag instanceof PanelPageFragment) {
                    ((PanelPageFragment) frag).pauseChildPages();
                }
            }
        }
    }

    @Override
    public void onHide() {
        // Resumes every hosted PanelPageFragment, which re-enables taps, swaps in held boxes and
        // posts pending binds.
        List<Fragment> fragList = getChildFragmentManager().getFragments();
        if (fragList != null && !fragList.isEmpty()) {
            for (Fragment frag : fragList) {
                if (frag instanceof PanelPageFragment) {
                    ((PanelPageFragment) frag).resumeChildPages();
                }
            }
        }
    }

    @Override
    public void onPanelReady() {
        // Same single-page rule as in onPageScrollStateChanged, applied when the panel reports it
        // is ready.
        if (pagerAdapter != null && pagerAdapter.getCount() == 1) {
            enableAllNavigation();
        }
    }

    @Override
    public void setUserVisibleHint(boolean visibility) {
        super.setUserVisibleHint(visibility);
        // Only a pending broadcast is sent here; becoming visible without one sends nothing.
        if (visibility && pendingNotify) {
            broadcastPageChange();
        }
    }

    @Override
    protected void onLoadSucceeded() {
        broadcastPageChange();
    }

    /**
     * One page layout resource per page design, in page order.
     */
    protected abstract int[] getLayoutIds();

    /**
     * For each page design, the container view ids that receive boxes; the row length is how many
     * list items that page takes.
     */
    protected abstract int[][] getElementIds();

    /**
     * For each page design, one box layout per container, parallel to getElementIds row by row.
     */
    protected abstract int[][] getBoxIds();

}
