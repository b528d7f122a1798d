/*
 * Shows one issue's details in a layout chosen by the selected template and routes the action
 * button to the reader or to a paywall. The choice depends on availabilityStatus.
 * restoreSelectedTemplate copies the issue data from a Bundle into fields, fills the views,
 * upgrades availability when billing reports a purchase, and configures the price view.
 * onActivityCreated feeds it either the last applied bundle or the saved state, and
 * onSaveInstanceState writes most of the same keys back. Archive, billing and table-of-contents
 * receivers live from onCreateView to onDestroyView, while the details-update and action receivers
 * live from onResume to onPause. onCreate runs Injector.inject before onCreateView uses
 * styleHelper, themeManager and broadcastManager.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.billing.services.BillingSPService;
import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.social.listeners.SocialSessionListener;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;
import com.ralsavia.paperlitsp.presentation.view.component.CachedApiUrlImageView;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;
import com.ralsavia.paperlitsp.presentation.view.component.BuyButtonListener;
import com.ralsavia.reader.fragment.SidePanel;

public class IssueDetailsFragment extends TemplatedFragment {

    /**
     * A reference to the local broadcast manager.
     */
    LocalBroadcastManager broadcastManager;
    /**
     * Launcher for showing toc.
     */
    SidePanel tocLauncher;
    SocialSessionListener issueManager;
    /**
     * The publication identifier.
     */
    String publicationId;
    /**
     * The issue identifier.
     */
    String issueId;
    /**
     * The variant type for the issue.
     */
    private String variantType;
    /**
     * The product identifier.
     */
    int productId;
    /**
     * The publication name.
     */
    private String publicationName;
    /**
     * The issue name.
     */
    private String issueName;
    /**
     * The issue description.
     */
    private String issueDescription;
    /**
     * The issue publishing date.
     */
    String publishedOn;
    /**
     * The cover image URL.
     */
    String coverImageUri;
    /**
     * The availability status of the related issue.
     */
    int availabilityStatus;
    /**
     * The store product identifier.
     */
    private String storeProductId;
    /**
     * The purchase reason.
     */
    private String purchaseReason;
    /**
     * A flag set to true if the issue belongs to main catalog.
     */
    private boolean publicationMain;
    /**
     * A flag set to true if issue has table of contents.
     */
    private boolean hasTableOfContents;
    /**
     * The url of the table of contents.
     */
    private String tableOfContentsUrl;
    /**
     * The last applied state bundle.
     */
    private Bundle savedArguments;

    /**
     * The cover image.
     */
    @InjectView(R.id.fragment_issue_details_cover_image)
    @Optional
    CachedApiUrlImageView coverImageView;
    /**
     * The issue name text view.
     */
    @InjectView(R.id.fragment_issue_details_issue_name)
    TextView issueNameTextView;
    /**
     * The issue description text view.
     */
    @InjectView(R.id.fragment_issue_details_issue_description)
    @Optional
    TextView issueDescriptionTextView;
    /**
     * The publication name text view.
     */
    @InjectView(R.id.fragment_issue_details_publication_name)
    TextView publicationNameTextView;
    /**
     * The divider.
     */
    @InjectView(R.id.fragment_issue_details_divider)
    @Optional
    View detailsDivider;
    /**
     * The start issue button.
     */
    @InjectView(R.id.fragment_issue_details_issue_action_button)
    @Optional
    Button readButtonView;
    /**
     * The table of contents button.
     */
    @InjectView(R.id.fragment_issue_details_issue_toc_button)
    @Optional
    ImageView tocButtonView;
    /**
     * The text view for the product price.
     */
    @InjectView(R.id.fragment_issue_details_issue_price)
    ProductPriceTextView issuePriceTextView;
    /**
     * The theme manager.
     */
    ThemeManager themeManager;
    /**
     * The button style helper.
     */
    ButtonStyleHelper styleHelper;
    /**
     * Each receiver is created once per instance, so the same object is passed to both
     * registerReceiver and unregisterReceiver across repeated view and resume cycles.
     */
    private BroadcastReceiver detailsUpdateReceiver = new IssueDetailsReceiver(this);
    private BroadcastReceiver issueActionReceiver = new IssueActionPageReceiver(this);
    /**
     * showCoverImage registers this listener when the root view has not been measured yet, that
     * is, when its width is still 0.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new CoverLayoutListener(this);
    /**
     * Receiver of transactions update from Android Billing.
     */
    private BroadcastReceiver billingReceiver = new TransactionListReceiver(this);
    /**
     * Receiver of downloaded issues.
     */
    private BroadcastReceiver archiveReceiver = new IssueReadyReceiver(this);
    /**
     * Receiver of deleted issues.
     */
    private BroadcastReceiver archiveDeletedReceiver = new IssueDownloadedReceiver(this);
    /**
     * Receiver of table of contents open requests.
     */
    private BroadcastReceiver tocReceiver = new TableOfContentsReceiver(this);

    /**
     * Passed to issuePriceTextView.configure in restoreSelectedTemplate.
     */
    private BuyButtonListener purchaseListener = new PriceStateListener(this);

    /**
     * Factory method for this fragment.
     *
     * @param templateId The template identifier.
     * @return A <code>Fragment</code> instance.
     */
    public static IssueDetailsFragment newInstance(int templateId) {
        // Only the template id goes into the arguments. The issue data arrives later as a Bundle
        // given to restoreSelectedTemplate.
        IssueDetailsFragment frag = new IssueDetailsFragment();
        Bundle args = new Bundle();
        args.putInt("TemplatedFragment.selectedTemplate", templateId);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.inject(this);
        setupViews();
    }

    private void setupViews() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout resource depends on the selected template, so which of the optional views
        // exist also depends on the template.
        View detailsLayout = inflater.inflate(styleHelper.getCountId(getSelectedTemplate()), container, false);

        ButterKnife.inject(this, detailsLayout);

        if (detailsDivider != null) {
            themeManager.bindBackgroundColor(R.string.key_accent_background_color_1, detailsDivider);
        }

        // These four registrations are paired with the four unregisterReceiver calls in
        // onDestroyView, so they follow the view's lifetime.
        broadcastManager.registerReceiver(archiveDeletedReceiver,
                new IntentFilter("com.ralsavia.archive.ISSUE_ARCHIVED_DELETED"));
        broadcastManager.registerReceiver(archiveReceiver,
                new IntentFilter("com.ralsavia.archive.NEW_ISSUE_DOWNLOADED"));
        broadcastManager.registerReceiver(billingReceiver, new IntentFilter("BillingService.transactionsUpdated"));
        broadcastManager.registerReceiver(tocReceiver, new IntentFilter("IssueDetailFragment.openTableOfContents"));

        styleHelper.computePriceStyle(getSelectedTemplate(), issueNameTextView,
                publicationNameTextView,
                themeManager, getActivity());

        return detailsLayout;
    }

    @Override
    public void onDestroyView() {
        // Theme listeners are removed before ButterKnife.reset, because reset nulls the view
        // fields that removeListeners needs.
        themeManager.removeListeners(detailsDivider);
        themeManager.removeListeners(issuePriceTextView);
        themeManager.removeListeners(issueNameTextView);
        themeManager.removeListeners(publicationNameTextView);
        themeManager.removeListeners(readButtonView);

        broadcastManager.unregisterReceiver(archiveDeletedReceiver);
        broadcastManager.unregisterReceiver(archiveReceiver);
        broadcastManager.unregisterReceiver(billingReceiver);
        broadcastManager.unregisterReceiver(tocReceiver);

        themeManager.removeListeners(detailsDivider);

        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bundle last applied through restoreSelectedTemplate takes priority over the saved
        // state. If neither exists, nothing is restored and the views keep their layout defaults.
        if (savedArguments != null) {
            restoreSelectedTemplate(savedArguments);
        } else if (savedInstanceState != null) {
            restoreSelectedTemplate(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Unregistering first means the same receiver is never registered twice when onResume
        // runs.
        broadcastManager.unregisterReceiver(detailsUpdateReceiver);
        broadcastManager.registerReceiver(detailsUpdateReceiver,
                new IntentFilter("IssueDetailsFragment.updateDetailInfo"));

        broadcastManager.unregisterReceiver(issueActionReceiver);
        broadcastManager.registerReceiver(issueActionReceiver,
                new IntentFilter("IssueDetailFragment.startIssueAction"));
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());
        lbm.unregisterReceiver(detailsUpdateReceiver);
        lbm.unregisterReceiver(issueActionReceiver);
    }

    /**
     * The deprecation warning being suppressed is for Resources.getColor(int), which is used
     * below.
     */
    @SuppressWarnings("deprecation")
    void restoreSelectedTemplate(Bundle savedArguments) {
        // Missing keys give null for strings, 0 for ints and false for booleans. So an empty
        // bundle leaves availabilityStatus at 0, which handleIssueAction treats as not available.
        issueId = savedArguments.getString("IssueDetailsFragment.issueId");
        publicationId = savedArguments.getString("IssueDetailsFragment.publicationId");
        publicationMain = savedArguments.getBoolean("IssueDetailsFragment.publicationMain");
        publicationName = savedArguments.getString("IssueDetailsFragment.publicationName");
        issueDescription = savedArguments.getString("IssueDetailsFragment.issueDescription");
        issueName = savedArguments.getString("IssueDetailsFragment.issueName");
        coverImageUri = savedArguments.getString("IssueDetailsFragment.coverImageUri");
        productId = savedArguments.getInt("IssueDetailsFragment.productId");
        storeProductId = savedArguments.getString("IssueDetailsFragment.storeProductId");
        // This key is spelled IssueDetailFragment, unlike the others, and must stay identical to
        // the key written in onSaveInstanceState.
        availabilityStatus = savedArguments.getInt("IssueDetailFragment.availabilityStatus", 0);
        hasTableOfContents = savedArguments.getBoolean("IssueDetailsFragment.hasTableOfContents", false);
        tableOfContentsUrl = savedArguments.getString("IssueDetailsFragment.tableOfContentsUrl");
        publishedOn = savedArguments.getString("IssueDetailsFragment.publishedOn");
        purchaseReason = savedArguments.getString("IssueDetailsFragment.purchaseReason");
        variantType = savedArguments.getString("IssueDetailsFragment.variantType");

        if (publicationNameTextView != null) {
            publicationNameTextView.setText(publicationName);
        }

        if (issueNameTextView != null) {
            issueNameTextView.setText(issueName);
        }

        if (coverImageView != null) {
            // Template 2 loads a width-sized cover through showCoverImage. Other templates first
            // clear the image to transparent, so the previous cover does not show while the new
            // URI loads.
            if (getSelectedTemplate() == 2) {
                showCoverImage();
            } else {
                coverImageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                coverImageView.setImageURI(Uri.parse(coverImageUri + "#cover"));
            }
        }

        if (issueDescriptionTextView != null) {
            issueDescriptionTextView.setText(issueDescription);
        }

        // The table-of-contents button is only colored inside this branch, so it stays uncolored
        // when there is no read button. Both backgrounds are cast to GradientDrawable, so the
        // layout must give them a shape background.
        if (readButtonView != null) {
            readButtonView.setVisibility(View.VISIBLE);
            readButtonView.setTextColor(
                    this.getResources().getColor(styleHelper.getMarginEnd(getSelectedTemplate())));
            GradientDrawable drawable = (GradientDrawable) readButtonView.getBackground();
            int color =
                    this.getResources().getColor(styleHelper.getMarginStart(getSelectedTemplate()));
            if (drawable != null) {
                drawable.setColor(color);
            }
            if (tocButtonView != null) {
                GradientDrawable tocDrawable = (GradientDrawable) tocButtonView.getBackground();
                int tocColor =
                        this.getResources().getColor(styleHelper.getMarginStart(getSelectedTemplate()));
                if (tocDrawable != null) {
                    tocDrawable.setColor(tocColor);
                }
            }
        }

        // For animated templates, the read button also follows the theme's accent colors.
        if (styleHelper.isAnimated(getSelectedTemplate())) {
            IssueColorHolder gamColorHolder = new IssueColorHolder(this, readButtonView);
            themeManager.addListener(R.string.key_accent_background_color_1, gamColorHolder);
            themeManager.bindTextColor(R.string.key_accent_tint_color_1, readButtonView);
        }

        styleHelper.applyToggleState(getSelectedTemplate(), publicationMain, issueNameTextView,
                publicationNameTextView, this.getActivity());

        if (tocButtonView != null) {
            // The table-of-contents button is hidden unless the bundle marked the issue as having
            // one.
            final int tocVisibility = hasTableOfContents ? View.VISIBLE : View.GONE;
            tocButtonView.setVisibility(tocVisibility);
        }

        if (issueDescriptionTextView != null) {
            // Hides the description view for a null or empty description, as TextUtils.isEmpty
            // treats both as empty.
            final int textVisibility = !TextUtils.isEmpty(issueDescription) ? View.VISIBLE :
                    View.GONE;
            issueDescriptionTextView.setVisibility(textVisibility);
        }

        // Any status other than 2 is checked against billing, and becomes 1 if the product has
        // been bought. For example, status 0 with a purchase becomes 1, so handleIssueAction opens
        // the reader instead of the paywall. Status 2 skips the check.
        if (availabilityStatus != 2) {
            PPNativeHomeActivity activity = (PPNativeHomeActivity) this.getActivity();
            if (activity != null) {
                BillingSPService billingService = activity.setupMenu();
                if (billingService != null) {
                    // check if purchase is available
                    if (billingService.hasPurchase(productId)) {
                        availabilityStatus = 1;
                    }
                }
            }
        }

        if (issuePriceTextView != null) {
            // The status is both stored as the view's tag and passed to configure.
            issuePriceTextView.setTag(availabilityStatus);
            // Receives the status after the billing upgrade, so the price view and
            // handleIssueAction agree on availability.
            issuePriceTextView.configure(storeProductId, productId, publicationId,
                    issueId, availabilityStatus, purchaseListener);
        }

        // Remembered so that onActivityCreated can reapply the same data after the view is
        // recreated.
        this.savedArguments = savedArguments;
    }

    private void showCoverImage() {
        // Does nothing if there is no view yet. When called from restoreSelectedTemplate after
        // onCreateView, the view exists.
        View v = getView();
        if (v != null) {
            int width = v.getWidth();
            if (width == 0) {
                // A width of 0 means layout has not happened yet, so loading is deferred to the
                // global layout listener.
                v.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            } else {
                Uri coverForDetails = Uri.parse(coverImageUri + "#cover");
                // Requests the cover at half the view width. For example, a 1080-pixel-wide view
                // asks for 540.
                coverImageView.setImageUriWithWidth(coverForDetails, width / 2);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Keys match those read in restoreSelectedTemplate, so this bundle can be passed straight
        // back to it by onActivityCreated.
        savedInstanceState.putString("IssueDetailsFragment.issueId", issueId);
        savedInstanceState.putString("IssueDetailsFragment.publicationId", publicationId);
        savedInstanceState.putBoolean("IssueDetailsFragment.publicationMain", publicationMain);
        savedInstanceState.putString("IssueDetailsFragment.publicationName", publicationName);
        savedInstanceState.putString("IssueDetailsFragment.issueDescription", issueDescription);
        savedInstanceState.putString("IssueDetailsFragment.issueName", issueName);
        savedInstanceState.putString("IssueDetailsFragment.coverImageUri", coverImageUri);
        savedInstanceState.putInt("IssueDetailsFragment.productId", productId);
        savedInstanceState.putString("IssueDetailsFragment.publishedOn", publishedOn);
        savedInstanceState.putString("IssueDetailsFragment.storeProductId", storeProductId);
        savedInstanceState.putString("IssueDetailsFragment.variantType", variantType);
        savedInstanceState.putInt("IssueDetailFragment.availabilityStatus", availabilityStatus);
        savedInstanceState.putBoolean("IssueDetailsFragment.hasTableOfContents", hasTableOfContents);
    }

    /**
     * Starts the issue action: the issue is opened if it is available, otherwise the purchase
     * procedure is started.
     */
    @OnClick(R.id.fragment_issue_details_issue_action_button)
    public void startIssueAction() {
        // the revision passed here is always a non existing one.
        handleIssueAction(-1);
    }

    /**
     * Handles the issue action: the issue is opened if it is available, otherwise the purchase
     * procedure is started.
     *
     * @param revision The issue revision.
     */
    public void handleIssueAction(final int revision) {
        // Statuses 1 and 2 open the reader. Every other value, including the default 0, shows the
        // paywall with the issue's data.
        switch (availabilityStatus) {
            case 1:
            case 2:
                openIssue(revision);
                break;
            default:
                injector.showPaywall(getActivity(), coverImageUri, issueId, issueName, publicationId,
                        publicationName, issueDescription, productId, storeProductId);
                break;
        }
    }

    @Optional
    @OnClick(R.id.fragment_issue_details_issue_toc_button)
    public void openTableOfContents() {
        // Does nothing when the URL is null or empty.
        if (tableOfContentsUrl != null && tableOfContentsUrl.length() != 0) {
            tocLauncher.updateState(true, tableOfContentsUrl, coverImageUri, availabilityStatus,
                    issueId, issueName, publicationId, publicationName, issueDescription,
                    productId, storeProductId);
            tocLauncher.show(getActivity());
        }
    }

    private void openIssue(final int revision) {
        // revision is -1 when started from the action button.
        Activity activity = (Activity) getActivity();
        injector.openReader(activity,
                publicationId,
                issueId, publicationName,
                issueName,
                variantType,
                purchaseReason,
                revision,
                coverImageUri);
    }

}
