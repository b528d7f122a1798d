/*
 * Shows an issue's table of contents in a title-less dialog that can also serve as a reader side
 * panel. The issue's details come in through updateState, or from the saved bundle in onCreate.
 * onCreateView inflates and binds the layout and fills it from those fields, then
 * onActivityCreated asks the presenter to load the list from tocUrl. showTocElements and
 * showMessage are the ModelListView callbacks that display the result. Listener classes in this
 * package reach openPage and openLink through the static bridges, and both methods navigate and
 * then dismiss the dialog.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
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
import com.ralsavia.reader.activity.ReaderActivity;
import com.ralsavia.reader.fragment.SidePanel;

import java.util.List;

public class SPTableOfContentsDialogFragment extends DialogFragment implements ModelListView, SidePanel {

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

    @InjectView(R.id.fragment_issue_message_toc_not_available)
    FrameLayout tocInfoNotAvailable;

    /**
     * Filled by Injector.inject in onCreate; nothing else in this class sets it, so it must be set
     * before attachView runs.
     */
    IssuePresenter presenter;

    /**
     * Built on the first non-null list in showTocElements and set back to null in onDestroyView,
     * so each new view gets its own adapter.
     */
    private TableOfContentsAdapter tocAdapter;
    /**
     * Also not set in this class. populateViews uses it to bind theme colours, and onDestroyView
     * uses it to drop the listeners on the action button and icon.
     */
    ThemeManager themeManager;
    /**
     * Handed to the adapter on every showTocElements call, whether the adapter is new or reused.
     */
    private TocAdapterListener adapterListener = new SPTableOfContentsIssueSelectedListener(this);

    // State
    private boolean purchasable;
    private String tocUrl;
    private String coverUrl;
    /**
     * Passed through to actionButton.configure together with the product ids.
     */
    private int availabilityStatus;
    private String issueId;
    private String issueName;
    private String publicationId;
    private String publicationName;
    private String description;
    private int productId;
    private String storeProductId;

    /**
     * Static bridges that let the listener classes in this package reach the private openPage and
     * openLink.
     */
    static void openTocPage(SPTableOfContentsDialogFragment fragment, int pageNumber) {
        fragment.openPage(pageNumber);
    }

    static void openTocLink(SPTableOfContentsDialogFragment fragment, String link) {
        fragment.openLink(link);
    }

    /**
     * Only copies the values; no view is touched here. The values appear on screen the next time
     * populateViews runs in onCreateView.
     */
    @Override
    public void updateState(boolean purchasable, String tocUrl, String coverUrl, int availabilityStatus,
            String issueId, String issueName, String publicationId,
            String publicationName, String description, int productId, String storeProductId) {
        this.purchasable = purchasable;
        this.tocUrl = tocUrl;
        this.coverUrl = coverUrl;
        this.availabilityStatus = availabilityStatus;
        this.issueId = issueId;
        this.issueName = issueName;
        this.publicationId = publicationId;
        this.publicationName = publicationName;
        this.description = description;
        this.productId = productId;
        this.storeProductId = storeProductId;
    }

    /**
     * Given to actionButton.configure only when the issue is purchasable.
     */
    private final BuyButtonListener purchaseListener = new SPTableOfContentsProductPriceListener(this);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before attachView below, because presenter is not assigned anywhere else in
        // this class.
        Injector.inject(this);

        // The bundle is null on first creation. When it is not null, the restored fields overwrite
        // whatever updateState had set.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }

        presenter.attachView(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_issue_table_of_contents, container, false);

        ButterKnife.inject(this, view);
        // Runs after binding, because it writes into the injected views.
        populateViews();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Theme listeners are removed while the fields still hold the views, before
        // ButterKnife.reset nulls them below.
        themeManager.removeListeners(actionButton);
        themeManager.removeListeners(actionIconView);

        if (tocAdapter != null) {
            tocAdapter.releaseHolders();
        }
        // Nulled so the next showTocElements builds a fresh adapter for the new RecyclerView.
        tocAdapter = null;
        super.onDestroyView();
        // Clears all ten view fields through the injector's reset.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detached only here, to pair with attachView in onCreate, so the presenter stays attached
        // while the view is destroyed and recreated.
        presenter.detachView();
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to be called before the dialog's content is set, so it is applied to
        // the freshly built dialog here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The load starts only once the view exists, so the results can go into bound views. It
        // runs again each time this callback fires, for example after recreation.
        loadToc();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with stop in onPause, so the presenter is active only while the dialog is
        // resumed.
        presenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();

        presenter.stop();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // The keys must match those in restoreState exactly, spelling included. purchasable is not
        // among the saved values.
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
    public void showProgress() {
        // No progress
    }

    @Override
    public void hideProgress() {
        // No progress
    }

    @Override
    public void showTocElements(final List<TocElement> elements) {

        // A null list is ignored and the spinner stays in place.
        if(elements != null) {
            // The first list after a view is created builds the adapter and attaches it to the
            // RecyclerView. Later lists replace the adapter's data in place.
            if (tocAdapter == null) {
                tocAdapter = new TableOfContentsAdapter(getActivity(), elements, themeManager);
                tocElementsListRecycleView.setAdapter(tocAdapter);
            } else {
                tocAdapter.setElements(elements);
            }

            tocAdapter.setElementClickListener(adapterListener);
            removeLoadingSpinner();
        }
    }

    private void removeLoadingSpinner() {
        // The spinner is removed from its parent rather than hidden. A second call finds no parent
        // and does nothing.
        ViewGroup loadingSpinnerParentView = (ViewGroup) loadingSpinner.getParent();
        if (loadingSpinnerParentView != null) {
            loadingSpinnerParentView.removeView(loadingSpinner);
        }
    }

    @Override
    public void showMessage(final String tocInfoNotAvailable) {
        // The message text argument is not used; only the layout's own not-available frame is made
        // visible.
        this.tocInfoNotAvailable.setVisibility(View.VISIBLE);
    }

    @Override
    public Context getContext() {
        // Returns the application context, which openPage uses for LocalBroadcastManager.
        // getActivity() must be non-null, so this works only while the fragment is attached.
        return getActivity().getApplicationContext();
    }

    @OnClick(R.id.fragment_issue_table_of_contents_action_button)
    public void startIssueAction() {
        openPage(1);
    }

    /**
     * pageNumber is 1-based. startIssueAction passes 1, which the reader branch turns into index
     * 0.
     */
    private void openPage(final int pageNumber) {
        // Inside ReaderActivity it jumps straight to the page (0-based there). Elsewhere the page number is sent
        // in an Intent with the action and extra named below.
        if (getActivity() instanceof ReaderActivity) {
            ((ReaderActivity) getActivity()).getPageFragment().setIndexEnabled(pageNumber - 1, true);
        } else {
            // LocalBroadcastManager keeps the broadcast inside this process. A receiver must
            // register for this exact action string and read the page from the extra.
            final Intent openPageAction = new Intent("IssueDetailFragment.startIssueAction");
            openPageAction.putExtra("IssueDetailFragment.startIssueActionPage", pageNumber);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(openPageAction);
        }

        // Runs in both branches, so the dialog closes whether the jump was direct or broadcast.
        dismiss();
    }

    private void restoreState(final Bundle savedState) {
        tocUrl = savedState.getString("TableOfContentsDialogFragment.tocUrl");
        coverUrl = savedState.getString("TableOfContentsDialogFragment.coverUrl");
        // A missing int reads as 0, both here and for productId below.
        availabilityStatus = savedState.getInt("TableOfContentsDialogFragment.availablityStatus", 0);
        issueId = savedState.getString("TableOfContentsDialogFragment.issueId");
        issueName = savedState.getString("TableOfContentsDialogFragment.issueName");
        publicationId = savedState.getString("TableOfContentsDialogFragment.publicationId");
        publicationName = savedState.getString("TableOfContentsDialogFragment.publicationName");
        description = savedState.getString("TableOfContentsDialogFragment.description");
        productId = savedState.getInt("TableOfContentsDialogFragment.productId");
        storeProductId = savedState.getString("TableOfContentsDialogFragment.storeProductId");
    }

    private void populateViews() {
        // Uri.parse needs a non-null coverUrl, so updateState or restoreState must have supplied
        // one before the view is created.
        final Uri coverUri = Uri.parse(coverUrl);
        issueCoverImage.setImageURI(coverUri);
        // The same cover URI feeds both the cover image and the background image.
        issueDetailBackgroundImage.setImageURI(coverUri);

        issueDescriptionTextView.setText(description);
        issueNameTextView.setText(issueName);
        publicationNameTextView.setText(publicationName);

        // purchasable decides both this button and the icon below. When it is false, both are set
        // to GONE. When it is true, the button gets the store and product ids and the icon is
        // tinted.
        if (purchasable) {
            actionButton.configure(storeProductId, productId, publicationId, issueId, availabilityStatus, purchaseListener,
                    R.string.buy);
        } else {
            actionButton.setVisibility(View.GONE);
        }

        if (purchasable) {
            // SRC_IN keeps the icon's shape and replaces its colour with
            // primary_background_color_3.
            actionIconView.getDrawable().setColorFilter(getActivity().getResources().getColor(R.color.primary_background_color_3),
                    PorterDuff.Mode.SRC_IN);
        } else {
            actionIconView.setVisibility(View.GONE);
        }

        // The colour is bound even when the button is GONE. The holder added next is one of the
        // listeners that onDestroyView later removes through removeListeners(actionIconView).
        themeManager.bindBackgroundColor(R.string.key_accent_background_color_1, (View) actionButton);
        themeManager.addListener(R.string.key_primary_background_color_3, new SPTableOfContentsActionIconHolder(this, actionIconView));

        final LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager is set once per view, before any adapter arrives in showTocElements.
        tocElementsListRecycleView.setLayoutManager(llm);

    }

    private void loadToc() {
        presenter.loadIssue(tocUrl);
    }

    private void openLink(final String url) {
        // Opens the URL with the hosting activity, then closes the dialog, as openPage does.
        ReaderApplication.openUrl(getActivity(), url);
        dismiss();
    }

    @Override
    public void refresh() {
        //do nothing
    }

    @Override
    public void hide(FragmentActivity transaction) {

    }

    @Override
    public void show(FragmentActivity transaction) {
        // Shows the dialog under this tag in the activity's support fragment manager. hide does
        // nothing, so the dialog closes only through dismiss.
        show(transaction.getSupportFragmentManager(), "PPNativeHomeActivity.tocFragment");
    }

    @Override
    public boolean isTocShown() {
        // isVisible is true only while the fragment is added, not hidden, and its view is attached
        // to a visible window.
        return isVisible();
    }

}
