/*
 * Shows the apps of a bundle catalog in a grid fed by an AccountPresenter: one column in portrait,
 * two in landscape. onCreateView binds the views and sets the grid. onActivityCreated injects and
 * attaches the presenter and asks it to refresh, and the presenter answers through showItem.
 * Choosing an app, finishing the load and logging out are each announced as local broadcasts for
 * the host to handle.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.user.SessionStore;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.presentation.presenter.AccountPresenter;
import com.ralsavia.paperlitsp.presentation.view.ArchiveView;
import com.ralsavia.paperlitsp.presentation.view.adapter.AppListItemListener;
import com.ralsavia.paperlitsp.presentation.view.adapter.ApplicationListAdapter;
import com.ralsavia.reader.activity.PPSignInActivity;
import com.ralsavia.reader.bundles.BundleCatalog;
import com.ralsavia.reader.bundles.BundleInfo;

public class SPAppListFragment extends BaseRetainedFragment implements ArchiveView
{
    @InjectView(R.id.fragment_app_list_view)
    RecyclerView appListRecyclerView;
    @InjectView(R.id.fragment_no_apps_available_message)
    TextView noAppsAvailableTextView;

    /**
     * Not assigned in this class. initPresenter relies on Injector.inject(this) to set it before
     * attachView.
     */
    AccountPresenter presenter;

    /**
     * Null until showItem builds it from a non-empty catalog. onDestroyView resets it to null.
     */
    ApplicationListAdapter adapter;
    private AppListItemListener adapterListener = new SPAppListSelectionForwarder(this);

    public static SPAppListFragment newInstance() {
        return new SPAppListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_app_list, container, false);
        ButterKnife.inject(this, root);

        setupLayoutManager();

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The presenter must be injected and attached before refresh is requested.
        initPresenter();
        loadApplications();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        presenter.onStart();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        presenter.onResume();
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        ButterKnife.reset(this);
        // The adapter was built around the destroyed RecyclerView, so it is dropped. The next
        // showItem can then build a fresh one for the new view.
        adapter = null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void showItem(BundleCatalog catalog)
    {
        // Only the first catalog shown for each view is used. For example, a second refresh that
        // reaches showItem while the adapter exists returns here without sending the loaded
        // broadcast.
        if (!isAdded() || adapter != null) {
            return;
        }

        // A null or bundle-less catalog shows the empty message instead of a list.
        if (catalog != null && catalog.hasBundles()) {
            noAppsAvailableTextView.setVisibility(View.GONE);
            adapter = new ApplicationListAdapter(getActivity(), appListRecyclerView, catalog);
            appListRecyclerView.setAdapter(adapter);
            adapter.setLoadMoreListener(new SPAppListIssueCountListener(this, catalog));
            adapter.setListener(adapterListener);
        }
        else {
            noAppsAvailableTextView.setVisibility(View.VISIBLE);
        }

        // Sent in both branches, after either the list or the empty message is in place.
        Intent messageIntent = new Intent("SPSignInActivity.appListLoaded");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(messageIntent);
    }

    @Override
    public void hideItem(BundleCatalog appCatalog)
    {
        if (adapter != null) {
            // The catalog argument is not used. Only the current adapter's loading is stopped.
            adapter.stopLoading();
        }
    }

    /**
     * app must not be null, since its getters are called directly. The auth token is read from the
     * session when this runs.
     */
    public void launchApplication(BundleInfo app) {
        String firebaseUrl = app.getFirebaseUrl();
        String projectId = app.getProjectId();
        String bundleId = app.getBundleId();

        // The app's URL, project id, bundle id and the session's auth token are passed on under
        // these keys. The receiver must read the same keys.
        Intent progressMessageData = new Intent("SPSignInActivity.applicationSelected");
        progressMessageData.putExtra("FirebaseService.firebaseUrl", firebaseUrl);
        progressMessageData.putExtra("projectId", projectId);
        progressMessageData.putExtra("bundleId", bundleId);
        progressMessageData.putExtra(PPSignInActivity.AUTH_TOKEN_KEY, SessionStore.getInstance(getActivity()).getAuthToken());
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(progressMessageData);
    }

    @Override
    public void showProgress()
    {
    }

    @Override
    public void hideProgress()
    {
    }

    @OnClick(R.id.fragment_app_list_header_logout_icon)
    public void performLogout()
    {
        // Logout is only announced here. Nothing in this fragment clears the session.
        Intent messageIntent = new Intent("SPSignInActivity.logout");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(messageIntent);
    }

    @Override
    public void showMessage(String message)
    {
        showToast(message);
    }

    @Override
    public Context getContext()
    {
        return getActivity().getApplicationContext();
    }

    private void initPresenter()
    {
        Injector.inject(this);

        presenter.attachView(this);
    }

    private void setupLayoutManager() {
        Activity activity = getActivity();
        // Example: in portrait the grid keeps 1 column, and in landscape the check below sets 2.
        int columns = 1;
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            columns = 2;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(activity, columns);
        appListRecyclerView.setLayoutManager(layoutManager);
    }

    private void loadApplications() {
        presenter.refresh();
    }
}
