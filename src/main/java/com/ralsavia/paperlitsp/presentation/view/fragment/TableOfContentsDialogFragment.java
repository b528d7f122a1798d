/*
 * Dialog that shows one issue's cover, names, description, an action button and its table of
 * contents, which it loads through an IssuePresenter. The issue data comes from the arguments on
 * first creation and from saved state afterwards, and onSaveInstanceState writes the same keys
 * back. The lifecycle order matters: onCreate injects and attaches the presenter, onCreateView
 * binds views from the restored fields, onActivityCreated asks for the contents URL to be loaded,
 * and showTocElements later fills the list and removes the spinner. The presenter is started on
 * resume, stopped on pause and detached on destroy.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.model.TocElement;
import com.ralsavia.paperlitsp.presentation.presenter.IssuePresenter;
import com.ralsavia.paperlitsp.presentation.view.ModelListView;
import com.ralsavia.paperlitsp.presentation.view.adapter.TableOfContentsAdapter;
import com.ralsavia.paperlitsp.presentation.view.adapter.TocAdapterListener;
import com.ralsavia.paperlitsp.presentation.view.component.BuyButtonListener;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;
import com.ralsavia.reader.ReaderApplication;

import java.util.List;

public class TableOfContentsDialogFragment extends DialogFragment implements ModelListView {

    /**
     * Filled by Injector.inject in onCreate. restoreArguments uses tocPresenter right after, so
     * injection has to come first.
     */
    ThemeManager themeManager;

    IssuePresenter tocPresenter;

    @InjectView(R.id.fragment_issue_table_of_contents_issue_detail_background)
    ImageView issueDetailBackgroundImage;
    @InjectView(R.id.fragment_issue_table_of_contents_issue_cover)
    ImageView issueCoverImage;
    @InjectView(R.id.fragment_issue_table_of_contents_publication_name)
    TextView publicationNameTextView;
    @InjectView(R.id.fragment_issue_table_of_contents_issue_name)
    TextView issueNameTextView;
    @InjectView(R.id.fragment_issue_table_of_contents_issue_description)
    TextView issueDescriptionTextView;
    @InjectView(R.id.fragment_issue_table_of_contents_action_button)
    ProductPriceTextView actionButton;
    @InjectView(R.id.fragment_issue_table_of_contents_cart_icon)
    ImageView actionIconView;
    @InjectView(R.id.fragment_issue_table_of_contents_list)
    RecyclerView tocElementsListRecycleView;
    @InjectView(R.id.fragment_issue_table_of_contents_spinner)
    ProgressBar loadingSpinner;

    /**
     * Created by the first non-null result in showTocElements and reused for later results.
     */
    private TableOfContentsAdapter tocAdapter;

    /**
     * These fields are restored in restoreArguments and saved in onSaveInstanceState under
     * matching keys.
     */
    private String tocUrl;
    private String coverUrl;
    private int availabilityStatus;

    private String publicationId;
    private String publicationName;
    private String issueId;
    private String issueName;
    private String description;
    private int productId;
    private String storeProductId;
    /**
     * Both listeners are created once per instance, so they survive view recreation.
     */
    private TocAdapterListener adapterListener = new TableOfContentsItemClickListener(this);
    private final BuyButtonListener buyListener = new TableOfContentsPriceListener(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.inject(this);

        Bundle arguments = getArguments();
        // The arguments hold the data on first creation and the saved bundle after recreation. The
        // chosen bundle must be non-null because restoreArguments reads from it.
        restoreArguments((savedInstanceState == null) ? arguments : savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_issue_table_of_contents, container, false);
        // The views must be bound before bindViews uses them.
        ButterKnife.inject(this, view);

        bindViews();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Theme listeners are removed while the view fields are still set. ButterKnife.reset comes
        // last so those fields stay valid through super.onDestroyView.
        themeManager.removeListeners(actionButton);
        themeManager.removeListeners(actionIconView);

        // the adapter exists only once the table of contents has been loaded
        if (tocAdapter != null) {
            tocAdapter.releaseHolders();
        }
        super.onDestroyView();

        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaching only on destroy keeps the presenter attached across view recreation, matching
        // the single attach made in onCreate.
        tocPresenter.detachView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must be called before the dialog's content is set, so it is applied to
        // the freshly built dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupDialog();
        // Runs after onCreateView, so the RecyclerView and spinner exist when showTocElements is
        // called.
        loadToc();
    }

    private void setupDialog() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // start and stop bracket the visible period. loadIssue has already been issued from
        // onActivityCreated, which runs before the first resume.
        tocPresenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        tocPresenter.stop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match restoreArguments exactly, including the spelling "availablity";
        // otherwise restored values fall back to null or 0.
        outState.putString("TableOfContentsDialogFragment.tocUrl", tocUrl);
        outState.putString("TableOfContentsDialogFragment.coverUrl", coverUrl);
        outState.putInt("TableOfContentsDialogFragment.availablityStatus", availabilityStatus);
        outState.putString("TableOfContentsDialogFragment.issueId", issueId);
        outState.putString("TableOfContentsDialogFragment.issueName", issueName);
        outState.putString("TableOfContentsDialogFragment.publicationId", publicationId);
        outState.putString("TableOfContentsDialogFragment.publicationName", publicationName);
        outState.putString("TableOfContentsDialogFragment.description", description);
        outState.putInt("TableOfContentsDialogFragment.productId", productId);
        outState.putString("TableOfContentsDialogFragment.storeProductId", storeProductId);
    }

    @Override
    public void showTocElements(List<TocElement> toc) {
        // A null list is ignored and leaves the spinner showing. The click listener is set on
        // every call, so it covers both a new adapter and a reused one.
        if (toc != null) {
            if (tocAdapter == null) {
                tocAdapter = new TableOfContentsAdapter(getActivity(), toc, themeManager);
                tocElementsListRecycleView.setAdapter(tocAdapter);
            } else {
                tocAdapter.setElements(toc);
            }

            tocAdapter.setElementClickListener(adapterListener);
            removeLoadingSpinner();
        }
    }

    private void removeLoadingSpinner() {
        // The spinner is detached from its parent rather than hidden, so a later call finds no
        // parent and does nothing.
        ViewGroup spinnerParent = (ViewGroup) loadingSpinner.getParent();
        if (spinnerParent != null) {
            spinnerParent.removeView(loadingSpinner);
        }
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void showMessage(String errorMessage) {
    }

    @Override
    public Context getContext() {
        // Returns the application context, and throws if the fragment is detached because
        // getActivity() is then null.
        return getActivity().getApplicationContext();
    }

    @OnClick(R.id.fragment_issue_table_of_contents_action_button)
    public void startIssueAction() {
        // The action button always asks for page 1.
        sendIssueAction(1);
    }

    /**
     * Dismisses right after sending, so the dialog closes whether or not any receiver handles the
     * broadcast.
     */
    void sendIssueAction(int page) {
        Intent intent = new Intent("IssueDetailFragment.startIssueAction");
        intent.putExtra("IssueDetailFragment.startIssueActionPage", page);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        dismiss();
    }

    /**
     * Restore all required information from the given bundle
     *
     * @param bundle bundle with the state to restore
     */
    private void restoreArguments(Bundle bundle) {
        tocUrl = bundle.getString("TableOfContentsDialogFragment.tocUrl");
        coverUrl = bundle.getString("TableOfContentsDialogFragment.coverUrl");
        // A missing status defaults to 0, and missing strings become null.
        availabilityStatus = bundle.getInt("TableOfContentsDialogFragment.availablityStatus", 0);
        issueId = bundle.getString("TableOfContentsDialogFragment.issueId");
        issueName = bundle.getString("TableOfContentsDialogFragment.issueName");
        publicationId = bundle.getString("TableOfContentsDialogFragment.publicationId");
        publicationName = bundle.getString("TableOfContentsDialogFragment.publicationName");
        description = bundle.getString("TableOfContentsDialogFragment.description");
        productId = bundle.getInt("TableOfContentsDialogFragment.productId");
        storeProductId = bundle.getString("TableOfContentsDialogFragment.storeProductId");

        // Attaching in onCreate gives the presenter its view before onActivityCreated calls
        // loadIssue.
        tocPresenter.attachView(this);
    }

    private void bindViews() {
        // Uri.parse throws on null, so the cover URL must be present in the arguments or the saved
        // state.
        Uri coverUri = Uri.parse(coverUrl);
        issueCoverImage.setImageURI(coverUri);
        issueDetailBackgroundImage.setImageURI(coverUri);
        issueDescriptionTextView.setText(description);
        issueNameTextView.setText(issueName);
        publicationNameTextView.setText(publicationName);
        // The button is set up from the restored product and issue ids, availability status, price
        // listener and buy label.
        actionButton.configure(storeProductId, productId, publicationId, issueId,
                availabilityStatus, buyListener, R.string.buy);

        Drawable cart = actionIconView.getDrawable();
        // SRC_IN tints only the cart icon's opaque pixels with primary_background_color_3, and the
        // listener registered below under the same color key is handed the icon view.
        cart.setColorFilter(getActivity().getResources().getColor(R.color.primary_background_color_3), PorterDuff.Mode.SRC_IN);

        themeManager.bindBackgroundColor(R.string.key_accent_background_color_1, (View) actionButton);
        themeManager.addListener(R.string.key_primary_background_color_3, new ActionIconColorBinder(this, actionIconView));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The vertical layout manager is set before any adapter arrives from showTocElements.
        tocElementsListRecycleView.setLayoutManager(layoutManager);
    }

    private void loadToc() {
        tocPresenter.loadIssue(tocUrl);
    }

    /**
     * Opens the given URL through ReaderApplication, then closes the dialog.
     */
    void showErrorToast(String url) {
        ReaderApplication.openUrl(getActivity(), url);
        dismiss();
    }

}
