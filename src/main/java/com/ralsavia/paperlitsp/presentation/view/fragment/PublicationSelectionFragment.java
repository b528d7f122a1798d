/*
 * Shows a list of publications in a RecyclerView over an optional background image and feeds that
 * list from a DocumentPresenter. onCreate injects dependencies, reads the background URL and gives
 * the presenter this view. onCreateView binds and sets up the views. onActivityCreated asks the
 * presenter to reload, and the presenter then calls showIssueWithTitle to create or refresh the
 * adapter. A chosen publication is sent out as a local broadcast, and on phones the fragment then
 * removes itself with a slide-out animation.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.model.PublicationModelList;
import com.ralsavia.paperlitsp.presentation.presenter.DocumentPresenter;
import com.ralsavia.paperlitsp.presentation.view.IssueTitleView;
import com.ralsavia.paperlitsp.presentation.view.activity.ActivityMenuHost;
import com.ralsavia.paperlitsp.presentation.view.adapter.PublicationClickListener;
import com.ralsavia.paperlitsp.presentation.view.adapter.PublicationListAdapter;
import com.ralsavia.paperlitsp.presentation.view.adapter.PublicationListLayoutManager;
import com.ralsavia.paperlitsp.presentation.view.component.BlurredCachedUrlImageView;

public class PublicationSelectionFragment extends BaseRetainedFragment implements IssueTitleView
{
    @InjectView(R.id.fragment_multi_publication_selection_list)
    RecyclerView publicationListView;
    @InjectView(R.id.fragment_multi_publication_selection_background)
    @Optional
    BlurredCachedUrlImageView backgroundImageView;
    @InjectView(R.id.fragment_multi_publication_selection_title_line)
    @Optional
    View titleLineView;
    @InjectView(R.id.fragment_multi_publication_selection_dismiss_button)
    @Optional
    TextView dismissButtonTextView;

    /**
     * Neither field is assigned in this class. restoreArguments uses presenter right after
     * Injector.inject(this), so that call must supply both.
     */
    ThemeManager themer;
    DocumentPresenter presenter;

    private String backgroundUrl;
    private PublicationListAdapter adapter;
    /**
     * Built once with the fragment. It is handed to the adapter only when the adapter is first
     * created.
     */
    private PublicationClickListener publicationClickListener = new PublicationSelectionForwarder(this);

    /**
     * The background URL is stored under the same key that readBackgroundUrl reads and
     * onSaveInstanceState writes, so all three must stay equal.
     */
    public static PublicationSelectionFragment newInstance(String backgroundUrl)
    {
        PublicationSelectionFragment fragment = new PublicationSelectionFragment();
        Bundle args = new Bundle();
        args.putString("PublicationSelectionFragment.backgroundUrl", backgroundUrl);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must run before restoreArguments, which calls presenter.setView.
        Injector.inject(this);

        restoreArguments(savedInstanceState);
    }

    private void restoreArguments(Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        // Saved state takes precedence over the arguments. After recreation the URL comes from
        // what onSaveInstanceState wrote.
        Bundle rawArgs = savedInstanceState == null ? args : savedInstanceState;

        readBackgroundUrl(rawArgs);

        presenter.setView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_multi_publication_selection, container, false);
        // Must come before setupViews, which reads the bound fields.
        ButterKnife.inject(this, rootView);

        setupViews();

        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Optional views are null when the layout lacks them. Theme listeners are removed before
        // ButterKnife.reset nulls the fields that identify them.
        if (titleLineView != null) {
            themer.removeListeners(titleLineView);
        }

        if (dismissButtonTextView != null) {
            themer.removeListeners(dismissButtonTextView);
        }

        ButterKnife.reset(this);

        // The adapter is kept across view destruction, and only its holders are cleared.
        // showIssueWithTitle later attaches it to the new list view.
        if (adapter != null) {
            adapter.clearHolders();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Pairs with presenter.setView in onCreate.
        presenter.clearView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Runs on every activity creation. A host that is not an ActivityMenuHost counts as signed
        // out.
        applyHostState();
    }

    private void readBackgroundUrl(Bundle rawArgs)
    {
        // A null bundle gives "", and a bundle without the key gives null. setupViews treats both
        // as no background through TextUtils.isEmpty.
        backgroundUrl = rawArgs != null ?rawArgs.getString("PublicationSelectionFragment.backgroundUrl") : "";
    }


    private void applyHostState()
    {
        boolean isSignedIn = getActivity() instanceof ActivityMenuHost && ((ActivityMenuHost)getActivity()).isSignedIn();
        presenter.reload(isSignedIn);
    }

    private void setupViews()
    {
        if(!TextUtils.isEmpty(backgroundUrl) && backgroundImageView != null)
        {
            backgroundImageView.setImageURI(Uri.parse(backgroundUrl));
        }

        // Phones only: the title line takes accent color 1, and a holder for the dismiss button
        // listens for changes to that color.
        if (getResources().getBoolean(R.bool.is_phone)) {
            themer.bindBackgroundColor(R.string.key_accent_background_color_1, titleLineView);
            themer.addListener(R.string.key_accent_background_color_1, new PublicationDismissButtonHolder(this, dismissButtonTextView));
        }

        PublicationListLayoutManager layoutManager = new PublicationListLayoutManager(getActivity());
        layoutManager.setColumns(1);
        publicationListView.setLayoutManager(layoutManager);
    }

    @Override
    public void showIssueWithTitle(PublicationModelList publicationModels, String title)
    {
        // A null list or a detached fragment leaves the current list unchanged.
        if(publicationModels == null || isDetached())
        {
            return;
        }

        // The title is used only when the adapter is created. Later calls replace just the
        // publications, so any new title is not passed on.
        if (adapter == null) {
            adapter = new PublicationListAdapter(getActivity(), publicationModels, title, themer);
            publicationListView.setAdapter(adapter);
            adapter.setListener(publicationClickListener);
        }
        else
        {
            adapter.setPublications(publicationModels);
            // After the view is recreated, the new RecyclerView has no adapter, so the kept
            // adapter is set on it again.
            if (publicationListView.getAdapter() != adapter) {
                publicationListView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void showProgress()
    {
    }

    @Override
    public void hideProgress()
    {
    }

    /**
     * Does nothing itself. Giving the background a click listener makes it clickable, so taps on
     * it are consumed instead of reaching views behind it.
     */
    @OnClick(R.id.fragment_multi_publication_selection_background)
    @Optional
    public void intercept()
    {
    }

    @Override
    public void showTitleAndMessage(String title, String message)
    {
        // The title argument is sent as publicationId and the message as publicationName.
        // Receivers must use this action and these extra keys.
        Intent intent = new Intent("PublicationSelectionFragment.publicationSelectedAction");
        intent.putExtra("publicationId", title);
        intent.putExtra("publicationName", message);
        LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).sendBroadcast(intent);

        // On non-phone layouts the fragment stays after a selection.
        if (getResources().getBoolean(R.bool.is_phone)) {
            slideOut();
        }
    }

    @OnClick(R.id.fragment_multi_publication_selection_dismiss_button)
    @Optional
    public void close()
    {
        slideOut();
    }

    private void slideOut() {
        // Enter animation 0 means none, and the fragment slides out to the bottom. commit
        // schedules the removal instead of running it immediately.
        getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(0, R.anim.slide_out_to_bottom).remove(this).commit();
    }

    @Override
    public void showMessage(String message)
    {
    }

    @Override
    public Context getContext()
    {
        return getActivity().getApplicationContext();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Written under the key that restoreArguments reads when savedInstanceState is not null.
        outState.putString("PublicationSelectionFragment.backgroundUrl", backgroundUrl);
    }
}
