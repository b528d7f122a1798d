/*
 * Shows one publication's issues in a tab, either as a vertical list or as a horizontal pager,
 * depending on which view the inflated layout holds. onCreate reads the arguments and attaches the
 * presenter, and onActivityCreated registers local broadcast receivers and asks the presenter to
 * search. The presenter answers through setItems, which picks the selected issue, hands the list
 * to the adapter via appendItems and, when the tab is selected, broadcasts that issue's details.
 * The selection lives in selected, selectedIndex and selectedIssue, and the chosen issue and
 * publication ids survive recreation through the saved state bundle.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.core.launcher.ReaderLauncherImpl;
import com.ralsavia.paperlitsp.model.IssueDetails;
import com.ralsavia.paperlitsp.presentation.presenter.StorePresenter;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;
import com.ralsavia.paperlitsp.presentation.view.ModelView;
import com.ralsavia.paperlitsp.presentation.view.activity.ActivityMenuHost;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;
import com.ralsavia.paperlitsp.presentation.view.activity.PublicationType;
import com.ralsavia.paperlitsp.presentation.view.adapter.IssuePagerAdapter;
import com.ralsavia.paperlitsp.presentation.view.adapter.FeedListView;
import com.ralsavia.paperlitsp.presentation.view.adapter.IssueListAdapterImpl;
import com.ralsavia.paperlitsp.presentation.view.adapter.OnFeedItemSelectedListener;
import com.ralsavia.paperlitsp.presentation.view.component.recyclerviewpager.RecyclerViewPager;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.debug.Logger;

import java.util.List;

/**
 * Tab fragment listing the main publication's issues. The presenter delivers lists through
 * setItems, and picking an issue broadcasts its details locally.
 */
public class MainPublicationIssueSelectionFragment extends TabbedFragment implements ModelView {

    /**
     * viewFactory, presenter and issueStore are never assigned in this class, so they must already
     * hold values when onCreate and onCreateView use them.
     */
    ButtonStyleHelper viewFactory;


    @InjectView(R.id.fragment_issue_list_view)
    @Optional
    RecyclerView issueListView;

    @InjectView(R.id.fragment_issue_list_view_paged)
    @Optional
    RecyclerViewPager pagedIssueListView;
    FeedListView adapter;
    private String publicationId;
    StorePresenter presenter;
    ThemeManager issueStore;
    boolean loaded;
    /**
     * Position of selectedIssue in the last list; setItems resets it to 0 when it falls outside a
     * new list, and it is exchanged with the host activity in onResume and onSaveInstanceState.
     */
    protected int selectedIndex;
    private List<IssueDetails> issues;
    /**
     * True while this tab is the one shown: refreshContent sets it and resetContent clears it, and
     * while it is true every setItems call rebroadcasts the selected issue.
     */
    protected boolean selected;
    protected int templateId;

    protected boolean publicationMain;
    /**
     * Each receiver is handed this fragment, and all four are registered in onActivityCreated.
     */
    private BroadcastReceiver newIssueReceiver = new IssueSelectedReceiver(this);
    private BroadcastReceiver transactionsUpdatedReceiver = new TransactionReceiver(this);
    private BroadcastReceiver transactionsResetReceiver = new RefreshReceiver(this);
    private BroadcastReceiver issueArchivedReceiver = new IssuePurchaseReceiver(this);

    protected IssueDetails selectedIssue;

    private OnFeedItemSelectedListener adapterListener = new IssueClickListener(this);

    private String selectedIssueId;
    private String selectedPublicationId;

    /**
     * All state goes into the arguments bundle so the system can recreate the fragment;
     * readArguments reads back the id, template and main flag, while getTitle and getItemId read
     * the tab entries on demand. The main flag is always true here.
     */
    public static MainPublicationIssueSelectionFragment newInstance(String tabTitle, int tabResourceId, String
            publicationId,
                                                                    int templateId) {
        MainPublicationIssueSelectionFragment fragment = new MainPublicationIssueSelectionFragment();
        Bundle args = new Bundle();
        args.putString("MainPublicationIssueSelectionFragment.publicationId", publicationId);
        args.putInt("TemplatedFragment.selectedTemplate", templateId);
        args.putString(tabTitleKey, tabTitle);
        args.putInt("TabbedFragment.tabResourceId", tabResourceId);
        args.putBoolean("IssueDetailsFragment.publicationMain", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readArguments calls presenter.attachView, so presenter must be set by the time this
        // returns.
        Injector.inject(this);
        readArguments();

        // Restores the ids written by onSaveInstanceState; on first creation both stay null, and
        // since equalsIgnoreCase(null) is false, selected stays false.
        if (savedInstanceState != null) {
            selectedIssueId = savedInstanceState.getString("TabbedContainerFragment.selectedIssueId");
            selectedPublicationId = savedInstanceState.getString("TabbedContainerFragment.selectedPublicationId");
        }
        // Case-insensitive match, so the tab that was selected before recreation is marked
        // selected again.
        if (publicationId.equalsIgnoreCase(selectedPublicationId)) {
            selected = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout resource comes from viewFactory for this template, and it decides which of
        // the two list views exists.
        View v = inflater.inflate(viewFactory.getProgressValue(templateId), container, false);

        // Clears both view fields first, so a field from an earlier view cannot survive when the
        // new layout lacks that view.
        ButterKnife.reset(this);

        ButterKnife.inject(this, v);

        setupAdapter();

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // These four registrations are undone in onDestroyView, so each register has a matching
        // unregister. Both go through the context from getContext.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.transactionsUpdatedReceiver,
                new IntentFilter("BillingService.transactionsUpdated"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver
                (this.transactionsResetReceiver, new IntentFilter("BillingService.transactionsReset"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.newIssueReceiver, new IntentFilter
                ("com.ralsavia.archive.NEW_ISSUE_DOWNLOADED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(this.issueArchivedReceiver, new
                IntentFilter("com.ralsavia.archive.ISSUE_ARCHIVED_DELETED"));

        loadIssues();
    }

    @Override
    public void onResume() {
        super.onResume();
        // start and stop are paired with resume and pause.
        presenter.start();
        if (selected) {
            // The host supplies the index to show for a selected tab; this cast requires a
            // PPNativeHomeActivity host.
            selectedIndex = ((PPNativeHomeActivity) getActivity()).loadMenuItems();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.stop();
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.newIssueReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.transactionsUpdatedReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.issueArchivedReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.transactionsResetReceiver);

        // adapter stays null when the layout holds neither list view.
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        ButterKnife.reset(this);
        // Pairs with the attachView call in readArguments.
        presenter.detachView();
        super.onDestroy();
    }

    protected void updatePublicationId(String id) {
        if (getActivity() instanceof ActivityMenuHost) {
            ((ActivityMenuHost) getActivity()).setPublicationId(id);
        }
        // loadIssues searches whatever publicationId holds, so a later loadIssues call uses the
        // new id.
        publicationId = id;
    }

    private void readArguments() {

        publicationId = getArguments().getString("MainPublicationIssueSelectionFragment.publicationId");
        templateId = getArguments().getInt("TemplatedFragment.selectedTemplate");
        publicationMain = getArguments().getBoolean("IssueDetailsFragment.publicationMain");
        loaded = false;
        presenter.attachView(this);
    }

    protected void loadIssues() {
        presenter.search(publicationId);
    }


    private void setupAdapter() {
        Activity activity = getActivity();
        // Orientation is used only for the plain list, where viewFactory builds the layout manager
        // for the template.
        int orientation = activity.getResources().getConfiguration().orientation;

        if (issueListView != null) {
            RecyclerView.LayoutManager layoutManager = viewFactory.createPopupMenu(templateId, activity, orientation);
            issueListView.setLayoutManager(layoutManager);
        } else if (pagedIssueListView != null) {
            setupPagedLayout();
        }


        // The same null checks as above pick the adapter, so the layout manager and the adapter
        // always belong to the same view.
        if (issueListView != null) {
            Logger.debug("Creating tablet adapter");
            // Both adapters start without items; setItems supplies them through appendItems once
            // the presenter answers.
            adapter = new IssueListAdapterImpl(getActivity(), presenter, issueListView, null, issueStore, templateId,
                    viewFactory);
            issueListView.setAdapter((RecyclerView.Adapter) adapter);
        } else if (pagedIssueListView != null) {
            Logger.debug("Creating phone adapter or home7");
            adapter = new IssuePagerAdapter(getActivity(), null, templateId, pagedIssueListView, viewFactory);
            pagedIssueListView.setAdapter((RecyclerView.Adapter) adapter);

            pagedIssueListView.setHasFixedSize(true);
        }

    }

    private void setupPagedLayout() {
        // A horizontal, non-reversed layout, so the pages scroll sideways; page changes go to
        // IssueScrollListener.
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        pagedIssueListView.setLayoutManager(linearLayoutManager);
        pagedIssueListView.setHasFixedSize(true);
        pagedIssueListView.setLongClickable(true);
        pagedIssueListView.setOnPageChangedListener(new IssueScrollListener(this));
    }

    @Override
    public String getTitle() {
        return getArguments().getString(tabTitleKey);
    }

    @Override
    public void refreshContent() {
        selected = true;
        // When the tab becomes shown and an issue is already chosen, that issue's details are
        // broadcast again.
        if (selectedIssue != null) {
            selectIssue(selectedIssue);
        }
    }

    @Override
    public void resetContent() {
        selected = false;
    }

    @Override
    public void selectPublication(String selectedPublicationId, String selectedIssueId) {
        // Stored so setItems can reapply the selection when the adapter receives a list later.
        this.selectedPublicationId = selectedPublicationId;
        this.selectedIssueId = selectedIssueId;
        // Before onCreateView the adapter is null, but the ids are still kept.
        if (adapter != null) {
            adapter.onIssueUpdated(selectedPublicationId, selectedIssueId);
        }
    }

    @Override
    public long getItemId() {
        // The int resource id widens to long.
        return getArguments().getInt("TabbedFragment.tabResourceId");
    }

    @Override
    public PublicationType getPublicationType() {
        return PublicationType.MAIN_PUBLICATION;
    }


    @Override
    public String getTabTitle(ButtonStyleHelper viewFactory, int selectedTemplate) {
        return viewFactory.getTitleText(selectedTemplate);
    }

    @Override
    public void setItems(List<IssueDetails> issues) {
        Logger.debug("Rendering issue list:" + issues);
        // A null or empty list, or a call while detached, leaves the adapter untouched, but the
        // selected branch below still runs.
        if (issues != null && !issues.isEmpty() && isAdded()) {
            // Example: selectedIndex 5 with a new list of 4 issues resets to 0, so the first issue
            // becomes selectedIssue.
            if (selectedIndex >= issues.size()) {
                selectedIndex = 0;
            }
            Logger.debug("Fragment is added and the issue list is not empty");

            selectedIssue = issues.get(selectedIndex);

            if (issueListView == null && pagedIssueListView != null) {
                Logger.debug("Creating phone adapter or home7");
                // Only the pager is moved to the selected position; the plain list keeps its
                // scroll.
                pagedIssueListView.setCurrentPosition(selectedIndex);
            }
            adapter.setItemListener(adapterListener);

            appendItems(issues);

            // Reapplies a selection stored by selectPublication or restored from the saved state.
            if (!TextUtils.isEmpty(selectedPublicationId) && !TextUtils.isEmpty(selectedIssueId)) {
                adapter.onIssueUpdated(selectedPublicationId, selectedIssueId);
            }
        }
        // After a null or empty list, selectedIssue keeps its previous value, so refreshContent
        // may rebroadcast an issue from an earlier list.
        if (selected) {
            refreshContent();
        }
    }


    @Override
    public void hideProgress() {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
        // Besides the toast, this local broadcast lets other components react to the loading
        // failure.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("SPApplication.loadingError"));
    }

    /**
     * The hosting activity: the presenter shows its paywall on it. This needs an attached activity.
     */
    @Override
    public Context getContext() {
        // getActivity returns null while the fragment is detached, so the broadcast calls in this
        // class need an attached activity.
        return getActivity();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast needs a PPNativeHomeActivity host; the index lets the host restore the issue
        // later.
        if (selected) {
            ((PPNativeHomeActivity) getActivity()).setCurrentIssue(selectedIndex);
        }
        // Written even when null, and read back in onCreate.
        outState.putString("TabbedContainerFragment.selectedIssueId", selectedIssueId);
        outState.putString("TabbedContainerFragment.selectedPublicationId", selectedPublicationId);
    }


    @Override
    public void addItem(IssueDetails item) {

        // The description is passed as the publication id and the title as the issue id; the
        // reader of the issue's variant type opens on the saved page, as from the details.
        new ReaderLauncherImpl().openReader(getActivity(), item.getDescription(), item.getTitle(),
                item.getThumbnailUrl(), item.getShortDescription(), item.getLanguage(), item.getAccessType(),
                item.getCoverUri().toString());

    }

    private void sendIssueDetailsBroadcast(String publicationId, String publicationTitle, String thumbnailUrl,
                                           boolean isPublicationMain, String issueTitle, Uri coverUri,
                                           String issueDescription, int pageNumber, String priceLabel, int
                                                   issueNumber,
                                           boolean isPurchased, String releaseDate, String coverUrl,
                                           String currentIssueNumber, String publishedOn) {

        // Extras follow argument position: from selectIssue, the item's title lands under issueId
        // and its thumbnail URL under publicationName.
        Intent intent = new Intent("IssueDetailsFragment.updateDetailInfo");
        intent.putExtra("IssueDetailsFragment.publicationId", publicationId);
        intent.putExtra("IssueDetailsFragment.issueId", publicationTitle);
        intent.putExtra("IssueDetailsFragment.publicationName", thumbnailUrl);
        intent.putExtra("IssueDetailsFragment.issueName", issueTitle);
        // coverUri must be non-null, because toString is called on it.
        intent.putExtra("IssueDetailsFragment.coverImageUri", coverUri.toString());
        intent.putExtra("IssueDetailsFragment.issueDescription", issueDescription);
        intent.putExtra("IssueDetailsFragment.productId", pageNumber);
        intent.putExtra("IssueDetailsFragment.storeProductId", priceLabel);
        intent.putExtra("IssueDetailFragment.availabilityStatus", issueNumber);
        intent.putExtra("IssueDetailsFragment.hasTableOfContents", isPurchased);
        intent.putExtra("IssueDetailsFragment.purchaseReason", currentIssueNumber);
        intent.putExtra("IssueDetailsFragment.tableOfContentsUrl", releaseDate);
        intent.putExtra("IssueDetailsFragment.publicationMain", isPublicationMain);
        intent.putExtra("IssueDetailsFragment.variantType", coverUrl);
        intent.putExtra("IssueDetailsFragment.publishedOn", publishedOn);
        // Sent locally, so only receivers registered with LocalBroadcastManager for this action
        // get it.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    // Returns the list size when the issue is not in the list
    private int indexOfIssue(IssueDetails issue) {
        // Needs issues set by appendItems; the first case-insensitive title match wins. Example:
        // titles "Spring" and "summer" searched for "Summer" give 1, and an unmatched title gives
        // 2.
        int index = 0;
        for (IssueDetails serverIssue : issues) {
            if (serverIssue.getTitle().equalsIgnoreCase(issue.getTitle())) {
                return index;
            }
            index += 1;
        }
        return index;
    }

    public void selectIssue(IssueDetails item) {
        selectedIssue = item;
        // If the item is not in the list, the index equals the list size. The next setItems call
        // clamps it back to 0.
        selectedIndex = indexOfIssue(item);
        // The publication date is formatted before sending, so receivers get it as text.
        sendIssueDetailsBroadcast
                (item.getDescription(), item.getTitle(), item.getThumbnailUrl(), publicationMain, item
                                .getShortDescription(), item.getCoverUri(),
                        item.getPreviewUrl(), item.getPageCount(), item.getPriceLabel(), item.getIssueNumber(),
                        item.isPurchased(), item.getProductId(), item.getLanguage
                                (), item.getAccessType(),
                        PPUtilities.formatDateTime(item.getPublicationDate()));
    }


    @Override
    public void appendItems(List<IssueDetails> issues) {
        // Replaces the held list instead of adding to it, so indexOfIssue always searches the
        // latest list.
        this.issues = issues;
        if (adapter != null) {
            adapter.stopLoading();
            // A fresh load-more callback bound to this list is set on each call.
            adapter.setLoadMoreListener(new IssueListCallback(this, issues));
            adapter.setItems(issues);
        }
    }

    @Override
    public void clearItems() {
        // Only the adapter's loading state ends; the held list and the adapter's items stay as
        // they are.
        adapter.stopLoading();
    }
}
