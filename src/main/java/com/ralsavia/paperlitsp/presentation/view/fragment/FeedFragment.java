/*
 * Shows a channel's feed items with pull-to-refresh and an empty-state text. It uses either an
 * asymmetric grid or a vertical list, whichever the inflated layout contains. The channel id comes
 * from the arguments set by newInstance, or from the saved state, and reaches onActivityCreated.
 * That method calls Injector.inject, attaches this view to the presenter and sets the feed index.
 * onResume then starts the presenter, whose callbacks (onFeedsLoaded, showFeeds, scrollToTop) fill
 * the adapter and switch between the list and the empty text. The instance is retained across
 * configuration changes, and the presenter is detached and dropped only in onDestroy.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.user.FeedItem;
import com.ralsavia.data.user.FeedItemList;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.controller.MenuHost;
import com.ralsavia.paperlitsp.presentation.view.FeedPresenter;
import com.ralsavia.paperlitsp.presentation.view.FeedView;
import com.ralsavia.paperlitsp.presentation.view.activity.ComponentHolder;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;
import com.ralsavia.paperlitsp.presentation.view.adapter.FeedListAdapter;
import com.ralsavia.paperlitsp.presentation.view.component.decoration.SpacingItemDecoration;
import com.ralsavia.paperlitsp.presentation.view.component.recyclerviewasymmetric.AsymmetricRecyclerView;
import com.ralsavia.paperlitsp.presentation.view.component.recyclerviewasymmetric.AsymmetricRecyclerViewAdapter;
import com.ralsavia.reader.util.PPUtilities;

import java.util.List;

public class FeedFragment extends BaseRetainedFragment implements SwipeRefreshLayout.OnRefreshListener, FeedView {

    /**
     * One key serves both the creation arguments and the saved state, so onActivityCreated can
     * read the channel id from either bundle.
     */
    private final static String CHANNEL_ID = "FeedFragment.channelId";
    @InjectView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * A given layout is expected to provide only one of the two lists. setupList treats a null
     * asymmetricListView as meaning feedListView is present, and would fail if both were missing.
     */
    @Optional
    @InjectView(R.id.recyclerView)
    AsymmetricRecyclerView asymmetricListView;
    @Optional
    @InjectView(R.id.feed_listview)
    RecyclerView feedListView;
    @InjectView(R.id.feed_noitem)
    TextView noFeedsAvailableTextView;
    FeedListAdapter adapter;
    /**
     * onFeedClicked indexes this list with the adapter position, so it must be the same list last
     * given to the adapter in showFeeds.
     */
    List<FeedItem> feeds;
    FeedPresenter presenter;

    public static Fragment newInstance(int channelId) {
        Bundle arguments = new Bundle();
        arguments.putInt(CHANNEL_ID, channelId);

        FeedFragment newFragment = new FeedFragment();
        newFragment.setArguments(arguments);
        return newFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            boolean isComponentHolder = activity instanceof ComponentHolder;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement SecondLevelInterface.");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this object, with its presenter, adapter and feeds, across configuration changes.
        // Only the view is rebuilt, through onCreateView and onDestroyView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_feed_list, container, false);

        // Must run before setupList, which decides between the grid and the list by checking which
        // injected field is non-null.
        ButterKnife.inject(this, view);
        setupList();

        // Fancy widget SwipeRefreshLayout (animated circular progress bar when pulling to refresh)
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R
                        .color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves the presenter's current index under the channel key, so a restored instance
        // reloads the channel it was showing. presenter must not be null here.
        savedInstanceState.putInt(CHANNEL_ID, presenter.getFeedIndex());
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.start();
    }

    @Override
    public void onFeedClicked(int position) {
        // position comes from the adapter, so it is only valid while feeds matches the adapter's
        // data.
        Fragment newContentFragment = FeedDetailsFragment.newInstance(feeds.get(position));

        // The host's navigation component may be null, in which case the click does nothing. A
        // host that is not a ComponentHolder throws instead.
        if (getSecondLevelInterface() != null) {
            getSecondLevelInterface().showFragment(newContentFragment, "Post",
                    "FeedDetailsFragment.Fragment");
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        int channelId;
        // Saved state takes priority over the arguments. This means a channel changed through the
        // presenter is kept, rather than falling back to the id the fragment was created with.
        if (savedInstanceState != null) {
            channelId = savedInstanceState.getInt(CHANNEL_ID);
        } else {
            channelId = getArguments().getInt(CHANNEL_ID);
        }
        loadFeeds(channelId);
    }

    /**
     * Order matters: Injector.inject runs first, then the view is attached, and only then is the
     * feed index set.
     */
    private void loadFeeds(int channelId) {
        Injector.inject(this);
        presenter.attachView(this);
        presenter.setFeedIndex(channelId);
    }

    /**
     * Sets up whichever list the layout inflated, with 3-pixel item spacing. The grid uses 3
     * columns in portrait and 4 otherwise. The same FeedListAdapter is used in both cases, but in
     * the grid it is wrapped in an AsymmetricRecyclerViewAdapter.
     */
    private void setupList() {
        if (asymmetricListView != null) {
            int numOfColumn = 4;
            if (PPUtilities.isPortrait(getActivity())) {
                numOfColumn = 3;
            }
            asymmetricListView.setRequestedColumnCount(numOfColumn);
            asymmetricListView.addItemDecoration(new SpacingItemDecoration(3));
            asymmetricListView.setRequestedHorizontalSpacing(3);

            adapter = new FeedListAdapter(getActivity(), asymmetricListView, this);
            AsymmetricRecyclerViewAdapter wrappedAdapter = new AsymmetricRecyclerViewAdapter(getContext(),
                    asymmetricListView, adapter);
            asymmetricListView.setAdapter(wrappedAdapter);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            feedListView.setLayoutManager(layoutManager);
            adapter = new FeedListAdapter(getActivity(), feedListView, this);
            feedListView.setAdapter(adapter);

            feedListView.addItemDecoration(new SpacingItemDecoration(3));
        }
    }

    @Optional
    @Override
    public void renderNoFeedList() {
        showEmptyState();
    }

    @Override
    public void onFeedsLoaded(FeedItemList response) {
        List<FeedItem> feeds = response.getItems();
        if (feeds != null && feeds.size() > 0) {
            showFeeds(response);
            showFeedList();
        } else {
            renderNoFeedList();
        }
    }

    /**
     * Only one of the two list fields is normally set, so each is null-checked before its
     * visibility changes.
     */
    private void showFeedList() {
        noFeedsAvailableTextView.setVisibility(View.GONE);
        if (feedListView != null) {
            feedListView.setVisibility(View.VISIBLE);
        }
        if (asymmetricListView != null) {
            asymmetricListView.setVisibility(View.VISIBLE);
        }
    }

    private void showEmptyState() {
        noFeedsAvailableTextView.setVisibility(View.VISIBLE);
        if (feedListView != null) {
            feedListView.setVisibility(View.GONE);
        }
        if (asymmetricListView != null) {
            asymmetricListView.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the presenter to reload and stops the pull spinner at once. The spinner field is null
     * after onDestroy, hence the check.
     */
    @Override
    public void onRefresh() {
        presenter.reload();
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Detaches the view before dropping the presenter, so later presenter callbacks do not reach
     * this destroyed fragment.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout = null;
        }

        presenter = null;

        super.onDestroy();
    }

    @Override
    public void hideProgress() {
        ((PPNativeHomeActivity) getActivity()).setLoadingVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        ((PPNativeHomeActivity) getActivity()).setLoadingVisibility(View.GONE);
    }

    @Override
    public void showMessage(final String message) {
    }

    /**
     * Returns the host activity, which setupList uses to build the layout manager and the wrapping
     * adapter.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void showFeeds(FeedItemList response) {
        // feeds is stored even when the adapter is null. Each call also installs a new load-more
        // listener on the adapter before notifying it.
        feeds = response.getItems();
        if (adapter != null) {
            adapter.stopLoading();
            adapter.setFeeds(feeds);
            adapter.setLoadMoreListener(new FeedFragmentRefreshListener(this));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void scrollToTop() {
        if (asymmetricListView != null) {
            asymmetricListView.scrollToPosition(0);
        } else if (feedListView != null) {
            feedListView.scrollToPosition(0);
        }
    }

    @Override
    public void clearFeeds() {
        adapter.stopLoading();
    }

    public FeedPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Returns the navigation component of the host activity.
     */
    private MenuHost getSecondLevelInterface() {
        // A host that is not a ComponentHolder fails the cast, and the ClassCastException is
        // rethrown with a message naming the required interface.
        try {
            return ((ComponentHolder) getActivity()).getComponent();
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement SecondLevelInterface.");
        }
    }

}
