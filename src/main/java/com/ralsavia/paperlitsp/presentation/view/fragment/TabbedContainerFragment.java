/*
 * Hosts a tab strip and pager of publication tabs, built from a publication list that the injected
 * presenter delivers through the IssueView callbacks or that is restored from saved state.
 * onCreate injects dependencies and attaches the presenter, onCreateView inflates the template
 * layout and colours it, and onActivityCreated either rebuilds the tabs from the bundle or starts
 * loading. showIssueDetails picks the initial secondary publication, creates the adapter and wires
 * the tab strip to the pager. A button opens publication selection as a full-screen fragment on
 * phones or a popover otherwise. Broadcast receivers are live only between onResume and onPause,
 * and theme colour listeners are added per view and removed in onDestroyView.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.model.PublicationModel;
import com.ralsavia.paperlitsp.model.PublicationModelList;
import com.ralsavia.paperlitsp.presentation.presenter.IssueDetailPresenter;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;
import com.ralsavia.paperlitsp.presentation.view.IssueView;
import com.ralsavia.paperlitsp.presentation.view.activity.ActivityMenuHost;
import com.ralsavia.paperlitsp.presentation.view.activity.PublicationSelectionListener;
import com.ralsavia.paperlitsp.presentation.view.adapter.PublicationTabsAdapter;
import com.ralsavia.paperlitsp.presentation.view.component.PopoverDelegate;
import com.ralsavia.paperlitsp.presentation.view.component.PublicationPopover;
import com.ralsavia.paperlitsp.presentation.view.component.SlidingTabLayout;
import com.ralsavia.paperlitsp.presentation.view.component.SwipeLockViewPager;
import com.ralsavia.reader.util.PPUtilities;

import java.util.ArrayList;
import java.util.List;

public class TabbedContainerFragment extends TemplatedFragment implements ViewPager.OnPageChangeListener,
        PopoverDelegate, IssueView {
    /**
     * Bundle keys for saved state; the same keys are read in onCreate, onCreateView and
     * onActivityCreated.
     */
    public static final String PUBLICATION_LIST_KEY = "TabbedContainerFragment.publicationList";
    protected static final String SELECTED_PUBLICATION_ID = "TabbedContainerFragment.selectedSecondaryPublicationId";
    protected static final String SELECTED_ISSUE_ID = "TabbedContainerFragment.selectedIssueId";
    protected static final String SELECTED_PRIMARY_PUBLICATION_ID = "TabbedContainerFragment.selectedPublicationId";
    private static final String CURRENT_VIEW_PAGER_ITEM_KEY = "TabbedContainerFragment.currentViewPagerItem";

    @InjectView(R.id.fragment_tabbed_container_tab_layout) SlidingTabLayout slidingTabLayout;
    @InjectView(R.id.fragment_tabbed_container_pager) SwipeLockViewPager viewPager;
    @InjectView(R.id.fragment_tabbed_container_publication_selection_button) TextView publicationSelectionButton;
    @InjectView(R.id.fragment_tabbed_container_publication_selection_button_container) FrameLayout publicationSelectionButtonContainer;
    @Optional @InjectView(R.id.fragment_tabbed_container_tab_bottom_divider) View slidingTabBottomDivider;
    @Optional @InjectView(R.id.fragment_tabbed_container_label_container) View labelContainer;
    @Optional @InjectView(R.id.native_home_activity_tabbed) FrameLayout nativeHomeActivityTabbed;

    private PublicationTabsAdapter pagerAdapter;
    private PublicationModelList publications;
    private String selectedSecondaryPublicationId;
    private String selectedIssueId;
    private String selectedPublicationId;
    /**
     * Tab index restored from saved state; 0 is both the default and the value that skips the
     * explicit setCurrentItem in onCreateView.
     */
    private int currentViewPagerItem = 0;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Set only while the tablet popover path is in use, and released in onDestroyView.
     */
    PublicationPopover popover;
    @Inject IssueDetailPresenter presenter;
    @Inject ThemeManager themeManager;
    @Inject
    ButtonStyleHelper templateSettings;
    String publicationKey;

    public static Fragment newInstance(int selectedTemplate) {
        Fragment f = new TabbedContainerFragment();
        Bundle args = new Bundle();
        // Stores the template index that getSelectedTemplate reads; it drives the layout, colours
        // and tab behaviour throughout.
        args.putInt("TemplatedFragment.selectedTemplate", selectedTemplate);
        f.setArguments(args);
        return f;
    }

    /**
     * Requires pagerAdapter to exist, so it is only called after showIssueDetails has built the
     * adapter.
     */
    void selectPublication(String publicationId, String selectedIssue) {
        selectedIssueId = selectedIssue;
        selectedPublicationId = publicationId;
        pagerAdapter.setFilter(publicationId, selectedIssue);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the application context so the broadcast manager is not tied to this activity
        // instance.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());

        // Must run before attachPresenter, because presenter is an injected field and would still
        // be null.
        Injector.inject(this);

        if (savedInstanceState != null) {
            selectedSecondaryPublicationId = savedInstanceState.getString(SELECTED_PUBLICATION_ID);
            selectedIssueId = savedInstanceState.getString(SELECTED_ISSUE_ID);
            selectedPublicationId = savedInstanceState.getString(SELECTED_PRIMARY_PUBLICATION_ID);
        }
        attachPresenter();
    }

    private void attachPresenter() {
        presenter.attachView(this);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The template index selects which layout resource is inflated, so the views bound next
        // depend on the template.
        View v = inflater.inflate(templateSettings.getIndexId(getSelectedTemplate()), parent, false);

        ButterKnife.inject(this, v);

        if (savedInstanceState != null) {
            currentViewPagerItem = savedInstanceState.getInt(CURRENT_VIEW_PAGER_ITEM_KEY);
        }

        // Templates with a label container colour that container; templates without one colour the
        // root view instead.
        if (labelContainer == null) {
            templateSettings.resolveStatusColorForView(getSelectedTemplate(), v, themeManager, getActivity());
        } else {
            templateSettings.resolveDisplayColor(getSelectedTemplate(), themeManager, getActivity(), labelContainer);
        }
        if (nativeHomeActivityTabbed != null)
            templateSettings.resolveDisplayColor(getSelectedTemplate(), themeManager, getActivity(), nativeHomeActivityTabbed);

        // tint the drawable on the right side of the selection button
        Drawable arrow = publicationSelectionButton.getCompoundDrawables()[2];
        arrow.setColorFilter(getResources().getColor(R.color.primary_tint_color_2), PorterDuff.Mode.SRC_IN);

        // Listeners are keyed on the button view, and onDestroyView removes them via the same
        // view.
        themeManager.addListener(R.string.key_primary_tint_color_2, new PublicationButtonTextColorBinder(this, publicationSelectionButton));
        themeManager.addListener(R.string.key_primary_background_color_2, new PublicationButtonBackgroundColorBinder(this, publicationSelectionButton));

        // Keeps up to three pages on each side of the current one alive, so tab fragments are not
        // recreated when switching nearby tabs.
        viewPager.setOffscreenPageLimit(3);
        // Templates where isRead is true lock swiping between pages.
        boolean lockPagesEnable = templateSettings.isRead(getSelectedTemplate());
        viewPager.setLockPagesEnabled(lockPagesEnable);

        if (currentViewPagerItem != 0)
            viewPager.setCurrentItem(currentViewPagerItem);

        return v;
    }

    @Override public void onDestroyView() {
        // Listeners are removed before ButterKnife.reset nulls the view fields; after the reset
        // these views could no longer be passed in.
        themeManager.removeListeners(getView());
        if (labelContainer != null)
            themeManager.removeListeners(labelContainer);
        if (nativeHomeActivityTabbed != null)
            themeManager.removeListeners(nativeHomeActivityTabbed);
        themeManager.removeListeners(slidingTabLayout);
        themeManager.removeListeners(publicationSelectionButton);
        if (slidingTabBottomDivider != null) {
            themeManager.removeListeners(slidingTabBottomDivider);
        }
        // Releasing the tabs and the list here means a later restore must rebuild both, which
        // onActivityCreated does from the bundle.
        slidingTabLayout.recycleTabs();
        // free all the references to the object
        publications = null;
        popover = null;
        ButterKnife.reset(this);

        super.onDestroyView();
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With saved state the tabs are rebuilt from the bundled list without a new load;
        // otherwise the presenter loads and answers through showIssueDetails or showError.
        if (savedInstanceState != null) {
            selectedIssueId = savedInstanceState.getString(SELECTED_ISSUE_ID);
            selectedPublicationId = savedInstanceState.getString(SELECTED_PRIMARY_PUBLICATION_ID);

            restoreSelectedTemplate(savedInstanceState);

            showIssueDetails(publications);
        } else {
            loadPublications();
        }
    }

    private void restoreSelectedTemplate(Bundle savedInstanceState) {
        // Reuses the existing list object if present but empties it first, so restored entries
        // never append to stale ones.
        if (publications == null) {
            publications = new PublicationModelList();
        } else {
            publications.clear();
        }
        ArrayList<PublicationModel> pubList = savedInstanceState.getParcelableArrayList(PUBLICATION_LIST_KEY);
        // A missing bundle entry leaves an empty list, which showIssueDetails still accepts
        // because only null is skipped.
        if (pubList != null) {
            for (int i = 0; i < pubList.size(); i++) {
                publications.add(pubList.get(i));
            }
        }
    }


    @Override public void onResume() {
        super.onResume();
        // Receivers are registered only while resumed and are paired with the unregister calls in
        // onPause.
        localBroadcastManager.registerReceiver(publicationSelectedReceiver, new IntentFilter("PublicationSelectionFragment.publicationSelectedAction"));
        localBroadcastManager.registerReceiver(issueDetailsReceiver, new IntentFilter("IssueDetailsFragment.updateDetailInfo"));
    }

    @Override public void onPause() {
        super.onPause();
        localBroadcastManager.unregisterReceiver(publicationSelectedReceiver);
        localBroadcastManager.unregisterReceiver(issueDetailsReceiver);
        // Closing the phone selection fragment on pause keeps it from outliving the visible state
        // of this screen.
        dismissPublicationSelectionFragment();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Detached in onDestroy, matching the attach in onCreate rather than the view lifecycle.
        presenter.detachView();
    }

    private void loadPublications() {
        presenter.start();
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Also called directly from showIssueDetails for the initial tab. Every adapter item must be a
     * TabbedFragment, or the cast fails.
     */
    @Override public void onPageSelected(int position) {
        // Tabs are refreshed before the item lookup, so the fragment fetched next reflects the
        // current tab state.
        pagerAdapter.refreshTabs();
        TabbedFragment tabFragment = (TabbedFragment) pagerAdapter.getItem(position);
        if (getActivity() instanceof PublicationSelectionListener) {
            ((PublicationSelectionListener) getActivity()).onPublicationSelected(tabFragment.getPublicationType());
        }
        tabFragment.refreshContent();
        // The selection button is shown only on the secondary publication tab and only for
        // templates where isCheckable is false.
        boolean showPublicationSelectionButton = tabFragment instanceof SecondaryPublicationSelectionFragment && !templateSettings.isCheckable(getSelectedTemplate());
        publicationSelectionButtonContainer.setVisibility(showPublicationSelectionButton ? FrameLayout.VISIBLE : FrameLayout.GONE);
        // Rebuilds the options menu so it matches the newly selected tab.
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.fragment_tabbed_container_publication_selection_button) public void openPublicationSelectionView() {
        // The is_phone resource chooses between a full-screen fragment and an anchored popover.
        boolean isPhone = getResources().getBoolean(R.bool.is_phone);
        if (isPhone) {
            showPublicationSelectionFragment();
        } else {
            showPublicationPopover();
        }
    }

    private void showPublicationSelectionFragment() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        PublicationSelectionFragment publicationSelection = PublicationSelectionFragment.newInstance(publicationKey);
        // The same tag names the fragment and the back-stack entry, and
        // dismissPublicationSelectionFragment finds the fragment by that tag.
        fm.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_from_bottom, 0)
                .replace(R.id.native_home_activity_fullscreen_overlay_content, publicationSelection,
                        "PublicationSelectionFragment.publicationSelectionView")
                .addToBackStack("PublicationSelectionFragment.publicationSelectionView")
                .commit();
    }

    private void showPublicationPopover() {
        ViewGroup root = (ViewGroup) getActivity().findViewById(android.R.id.content);
        popover = new PublicationPopover(getActivity(), R.layout.publication_selection_layout);
        // The popover content is 200 by 170 dp, converted to pixels before being set as a Point of
        // width and height.
        int heightPx = PPUtilities.dpToPx(getActivity(), 170);
        int widthPx = PPUtilities.dpToPx(getActivity(), 200);
        popover.setContentSizeForViewInPopover(new Point(widthPx, heightPx));
        popover.setDelegate(this);
        popover.setShadowBackgroundColor(getResources().getColor(R.color.translucent_black_background_30_percent));
        popover.show(root, PublicationPopover.getAnchor(publicationSelectionButton), 15, true);
    }

    @Override public void onPopoverShow(PublicationPopover publicationPopover) {
        TextView popoverTitle = (TextView) publicationPopover.findViewById(R.id.publication_selection_popover_title);
        themeManager.bindTextColor(R.string.key_primary_tint_color_3, popoverTitle);
        // This listener is keyed on the popover and removed in onPopoverDismiss, while the title's
        // listeners are removed in onPopoverHide.
        themeManager.addListener(R.string.key_primary_background_color_3, new TabbedContainerActionColorBinder(this, popover));
    }


    @Override public void onPopoverShown(PublicationPopover publicationPopover) {
    }

    @Override public void onPopoverHide(PublicationPopover publicationPopover) {
        TextView popoverTitle = (TextView) publicationPopover.findViewById(R.id.publication_selection_popover_title);
        themeManager.removeListeners(popoverTitle);
    }

    @Override public void onPopoverDismiss(PublicationPopover publicationPopover) {
        themeManager.removeListeners(popover);
        // Also removes any phone selection fragment, so both presentation paths are closed
        // together.
        dismissPublicationSelectionFragment();
    }

    private void dismissPublicationSelectionFragment() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        Fragment f = fm.findFragmentByTag("PublicationSelectionFragment.publicationSelectionView");
        // The fragment may not exist, for example on the popover path, so removal happens only
        // when the tag lookup finds it.
        if (f != null) {
            fm.beginTransaction().remove(f).commit();
        }
    }

    private void selectInitialPublication(PublicationModelList publications, List<String> publicationId) {
        // With zero or one publication nothing is selected and the button text is left unchanged.
        if (publications.size() > 1) {
            if (selectedSecondaryPublicationId == null) {
                // this.publications was just set to the same list by showIssueDetails. With keys
                // [a, b, c] and no saved id, a checkable template selects a; otherwise b is
                // selected.
                if (this.publications.size() > 0 && templateSettings.isCheckable(getSelectedTemplate())) {
                    selectedSecondaryPublicationId = publicationId.get(0);
                } else {
                    selectedSecondaryPublicationId = publicationId.get(1);
                }
            }
            // the hosting activity may impose the selected publication
            if (getActivity() instanceof ActivityMenuHost) {
                if (((ActivityMenuHost) getActivity()).getPublicationId() != null) {
                    selectedSecondaryPublicationId = ((ActivityMenuHost) getActivity()).getPublicationId();
                }
            }
            // The title shown on the button is looked up from the list by the chosen key.
            String publicationTitle = publications.getValueByKey(selectedSecondaryPublicationId);
            setSecondaryPublication(selectedSecondaryPublicationId, publicationTitle);
        }
    }

    final void setSecondaryPublication(String publicationId, String publicationTitle) {
        publicationSelectionButton.setText(publicationTitle);
        selectedSecondaryPublicationId = publicationId;
    }

    @Override public void showIssueDetails(PublicationModelList pubList) {
        if (pubList != null) {
            publications = pubList;
            // The key list fixes the tab order for both the initial selection and the adapter.
            List<String> publicationId = pubList.getKeys();

            selectInitialPublication(pubList, publicationId);

            // A new adapter is built on each call, receiving the keys and the chosen secondary id.
            pagerAdapter = new PublicationTabsAdapter(getActivity(), getChildFragmentManager(), getSelectedTemplate(), publicationId, selectedSecondaryPublicationId);
            viewPager.setAdapter(pagerAdapter);
            // Pinned templates use a dedicated tab layout, which must be set before the tab strip
            // binds to the pager.
            if (templateSettings.isPinned(getSelectedTemplate())) {
                slidingTabLayout.setTabResources(R.layout.sliding_tab_view_template_home_7, R.id.sliding_tab_view_text_view);
            }
            slidingTabLayout.setSelectedTemplate(getSelectedTemplate());
            slidingTabLayout.setCurrentTab(currentViewPagerItem);
            slidingTabLayout.setViewPager(viewPager);
            slidingTabLayout.setOnPageChangeListener(this);
            // Running the selection logic by hand ensures the initial tab sets button visibility
            // and the menu just as a swipe would.
            onPageSelected(currentViewPagerItem);
            viewPager.setCurrentItem(currentViewPagerItem);
            applyTabColors(getActivity().getResources());

            // A primary publication and issue restored together reapply the adapter filter; if
            // either is empty, nothing is filtered.
            if (!TextUtils.isEmpty(selectedIssueId) && !TextUtils.isEmpty(selectedPublicationId)) {
                selectPublication(selectedPublicationId, selectedIssueId);
            }
        }
    }

    private void applyTabColors(Resources resources) {
        int selectedIndicatorColor = resources.getColor(R.color.accent_background_color_1);
        slidingTabLayout.setSelectedIndicatorColors(selectedIndicatorColor);
        themeManager.addListener(R.string.key_accent_background_color_1, new TabIndicatorColorBinder(this, slidingTabLayout));
        // Colour 0 is fully transparent ARGB, so no bottom border is drawn; the template-coloured
        // divider view stands in for it where present.
        slidingTabLayout.setBottomBorderColor(0);
        if (slidingTabBottomDivider != null) {
            templateSettings.resolveDescriptionColor(getSelectedTemplate(), themeManager, getActivity(), slidingTabBottomDivider);
        }
        slidingTabLayout.setDividerColors(resources.getColor(android.R.color.transparent));
    }

    @Override public void showError(String message) {
        showToast(message);
        // Besides the toast, the loading error is broadcast locally so other components listening
        // for this action can react.
        localBroadcastManager.sendBroadcast(new Intent("SPApplication.loadingError"));
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // publications may be null here after onDestroyView; restoreSelectedTemplate handles a
        // missing list on restore.
        outState.putParcelableArrayList(PUBLICATION_LIST_KEY, publications);
        outState.putString(SELECTED_PUBLICATION_ID, selectedSecondaryPublicationId);
        outState.putString(SELECTED_ISSUE_ID, selectedIssueId);
        outState.putString(SELECTED_PRIMARY_PUBLICATION_ID, selectedPublicationId);
        outState.putInt(CURRENT_VIEW_PAGER_ITEM_KEY, currentViewPagerIndex());
    }

    private int currentViewPagerIndex() {
        // viewPager is null once ButterKnife.reset has run, in which case tab 0 is saved.
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    /**
     * Created along with the fragment and reused for each register and unregister cycle in
     * onResume and onPause.
     */
    private BroadcastReceiver publicationSelectedReceiver = new TabbedPublicationSelectedReceiver(this);
    private BroadcastReceiver issueDetailsReceiver = new IssueDetailsCoverReceiver(this);
}
