/*
 * Shows a paywall dialog with up to four parts: an issue and publication header, a single-issue
 * purchase button, either subscription offers or an active-subscription notice, and restore and
 * sign-in actions. onCreate loads the arguments, or the saved state, into fields and attaches the
 * presenter. onCreateView then binds the views and fills them from those fields. onActivityCreated
 * registers a purchase broadcast receiver and calls loadProducts. showIssueArticles, the
 * IssueArticlesView callback, fills the subscription area from a subscription list and the user's
 * purchase transactions. Purchases and restores go through a billing service bound in onAttach;
 * each request is skipped while that service is not connected.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.billing.services.BillingSPService;
import com.ralsavia.billing.services.LocalBinder;
import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.data.user.PurchaseTransaction;
import com.ralsavia.data.user.Subscription;
import com.ralsavia.data.user.SubscriptionList;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.presentation.presenter.PaywallPresenter;
import com.ralsavia.paperlitsp.presentation.view.IssueArticlesView;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;
import com.ralsavia.paperlitsp.presentation.view.component.CachedApiUrlImageView;
import com.ralsavia.paperlitsp.presentation.view.component.ProductPriceTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Paywall custom dialog. Can be launched thru the newInstance or newEmptyInstance
 * methods. The former will take parameters while the latter can be used in
 * combination with the DialogFragment#setArguments method to support
 * later initialization.
 * <p/>
 * The issueId/publicationId arguments are required to show the header part of the paywall. If either
 * of these arguments is missing the header is hidden.
 * <p/>
 * The storeProductId argument is required to show the single issue purchase part of
 * the paywall.
 * <p/>
 * The restore part is shown together with the single issue purchase part or the subscriptions.
 */
public class PaywallDialogFragment extends DialogFragment implements IssueArticlesView, ServiceConnection {

    /**
     * newInstance, onSaveInstanceState and restoreState all use these keys. Because arguments and
     * saved state share one key set, restoreState can read either bundle.
     */
    private static final String BUNDLE_COVER_URL = "PaywallDialogFragment.coverUrl";
    private static final String BUNDLE_ISSUE_ID = "PaywallDialogFragment.issueId";
    private static final String BUNDLE_ISSUE_NAME = "PaywallDialogFragment.issueName";
    private static final String BUNDLE_PUBLICATION_ID = "PaywallDialogFragment.publicationId";
    private static final String BUNDLE_PUBLICATION_NAME = "PaywallDialogFragment.publicationName";
    private static final String BUNDLE_DESCRIPTION = "PaywallDialogFragment.description";
    private static final String BUNDLE_PRODUCT_ID = "PaywallDialogFragment.productId";
    private static final String BUNDLE_STORE_PRODUCT_ID = "PaywallDialogFragment.storeProductId";

    /**
     * The injector binds these fields in onCreateView, and ButterKnife.reset clears them in
     * onDestroyView. Outside that window they are null.
     */
    @InjectView(R.id.fragment_issue_paywall_issue_detail_background)
    CachedApiUrlImageView issueDetailBackgroundImageView;

    @InjectView(R.id.fragment_issue_paywall_issue_cover)
    CachedApiUrlImageView issueCoverView;

    @InjectView(R.id.fragment_issue_paywall_publication_name)
    TextView publicationNameView;

    @InjectView(R.id.fragment_issue_paywall_issue_description)
    TextView issueDescriptionView;

    @InjectView(R.id.fragment_issue_paywall_issue_name)
    TextView issueNameView;

    @InjectView(R.id.fragment_issue_paywall_action_button)
    ProductPriceTextView singleIssuePurchaseActionButtonView;

    @InjectView(R.id.fragment_issue_paywall_issue_name_underline)
    View issueNameUnderlineView;

    @InjectView(R.id.fragment_issue_paywall_subscriptions_layout)
    LinearLayout subscriptionsLayout;

    @InjectView(R.id.fragment_issue_paywall_sso)
    View ssoLayout;

    @InjectView(R.id.fragment_issue_paywall_restore)
    View restoreLayout;

    @InjectView(R.id.fragment_issue_paywall_restore_title)
    TextView restoreLayoutTitle;

    @InjectView(R.id.fragment_issue_paywall_sso_title)
    TextView ssoLayoutTitle;

    @InjectView(R.id.fragment_issue_paywall_subscriptions_layout_title)
    TextView subscriptionLayoutTitle;

    @InjectView(R.id.fragment_issue_paywall_detail_container)
    View detailContainer;

    @InjectView(R.id.fragment_issue_paywall_loading_spinner)
    View loadingSpinner;

    /**
     * Injected, but onActivityCreated replaces it with the instance for the application context
     * before registering the receiver.
     */
    @Inject
    LocalBroadcastManager localBroadcastManager;

    @Inject
    ThemeManager themeHelper;

    /**
     * restoreState attaches this fragment to the presenter. onResume starts the presenter and
     * onPause stops it.
     */
    @Inject
    PaywallPresenter presenter;

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected. Every click handler that
     * uses it checks for null first.
     */
    private BillingSPService billingService;
    /**
     * Holds each subscription row added by addSubscriptionViews, so onDestroyView can remove that
     * row's theme listeners.
     */
    private List<View> subscriptionViews = new ArrayList<>();
    private String coverUrl;

    String issueId;
    String publicationId;

    private String issueName;
    private String publicationName;
    private String description;
    private int productId;
    private String storeProductId;

    /**
     * Registered for "BillingService.purchaseCompleted" in onActivityCreated and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver purchaseReceiver = new PurchaseReceiver(this);

    public static PaywallDialogFragment newInstance(
            String coverUrl,
            String issueId,
            String issueName,
            String publicationId,
            String publicationName,
            String description,
            int productId,
            String storeProductId
    ) {
        // Starts from newEmptyInstance and then replaces its empty bundle with one holding all
        // eight values. Storing them as arguments lets them survive fragment recreation.
        PaywallDialogFragment fragment = newEmptyInstance();
        Bundle args = new Bundle();
        args.putString(BUNDLE_COVER_URL, coverUrl);
        args.putString(BUNDLE_ISSUE_ID, issueId);
        args.putString(BUNDLE_ISSUE_NAME, issueName);
        args.putString(BUNDLE_PUBLICATION_ID, publicationId);
        args.putString(BUNDLE_PUBLICATION_NAME, publicationName);
        args.putString(BUNDLE_DESCRIPTION, description);
        args.putInt(BUNDLE_PRODUCT_ID, productId);
        args.putString(BUNDLE_STORE_PRODUCT_ID, storeProductId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Gives the fragment an empty bundle, so getArguments is never null in onCreate. Callers can
     * fill in or replace the arguments with setArguments before the fragment is added.
     */
    public static PaywallDialogFragment newEmptyInstance() {
        PaywallDialogFragment fragment = new PaywallDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen first, because restoreState calls presenter.attachView.
        Injector.inject(this);

        Bundle args = getArguments();
        // On recreation the saved state wins over the arguments. Both bundles hold the same keys.
        if (savedInstanceState != null) {
            args = savedInstanceState;
        }
        restoreState(args);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Binds with this fragment as the ServiceConnection. billingService is set later, in
        // onServiceConnected, not at this point.
        BillingSPService.bind(activity, this);
    }

    @Override
    public void onDetach() {
        // The unbind happens before super.onDetach, while getActivity still returns the activity.
        getActivity().unbindService(this);
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_issue_paywall, container, false);
        // Views must be bound before updateViews, which reads the bound fields.
        ButterKnife.inject(this, root);

        updateViews();

        return root;
    }

    @Override
    public void onDestroyView() {
        // Removes theme listeners from the same views that updateViews and addSubscriptionViews
        // passed to themeHelper. This runs before ButterKnife.reset nulls the fields.
        themeHelper.removeListeners(singleIssuePurchaseActionButtonView);
        themeHelper.removeListeners(restoreLayoutTitle);
        themeHelper.removeListeners(ssoLayoutTitle);
        themeHelper.removeListeners(issueNameUnderlineView);
        for (View subscriptionView : subscriptionViews) {
            themeHelper.removeListeners(subscriptionView);
        }

        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Android requires requestFeature before the window content is set, so it is called on the
        // new dialog before that dialog is returned.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Uses the application context returned by the getContext override.
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        localBroadcastManager.registerReceiver(purchaseReceiver, new IntentFilter("BillingService.purchaseCompleted"));

        // initDefaults does nothing. loadProducts runs once per activity creation and forwards to
        // presenter.onResume.
        initDefaults();
        loadProducts();
    }

    private void initDefaults() {
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same receiver object that was registered, through the manager for the
        // application context.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(purchaseReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same keys and types as newInstance, so restoreState handles both bundles
        // alike.
        outState.putString(BUNDLE_COVER_URL, coverUrl);
        outState.putString(BUNDLE_ISSUE_ID, issueId);
        outState.putString(BUNDLE_ISSUE_NAME, issueName);
        outState.putString(BUNDLE_PUBLICATION_ID, publicationId);
        outState.putString(BUNDLE_PUBLICATION_NAME, publicationName);
        outState.putString(BUNDLE_DESCRIPTION, description);
        outState.putInt(BUNDLE_PRODUCT_ID, productId);
        outState.putString(BUNDLE_STORE_PRODUCT_ID, storeProductId);
    }

    /**
     * Returns true at the first transaction whose product id matches a filtered subscription and
     * whose purchase date plus getDurationInDays() has not passed. Transactions without a product
     * are skipped, and empty lists give false, as do null purchases (billing service not bound yet).
     */
    private boolean hasActiveSubscription(List<Subscription> subscriptions, List<PurchaseTransaction> purchaseTransactions) {
        if (purchaseTransactions == null) {
            return false;
        }

        for (PurchaseTransaction purchaseTransaction : purchaseTransactions) {
            Subscription product = purchaseTransaction.getProduct();
            if (product != null) {
                for (Subscription subscription : subscriptions) {
                    if (subscription.getProductId() == product.getProductId()) {
                        // check if subscription should be active
                        int durationInDays = subscription.getDurationInDays();
                        Date dateStart = purchaseTransaction.getDate();

                        // The calendar starts at the current time, which is captured as dateEnd.
                        // Only then is the calendar moved to the purchase date, so one Calendar
                        // serves both values. For example, a 30-day subscription bought 10 days
                        // ago expires 20 days from now, so compareTo returns a positive value and
                        // the subscription counts as active. An expiration exactly equal to now
                        // also counts as active.
                        Calendar cal = Calendar.getInstance();
                        Date dateEnd =  cal.getTime();

                        cal.setTime(dateStart);
                        cal.add(Calendar.DATE, durationInDays);
                        Date expirationDate = new Date(cal.getTimeInMillis());

                        if (expirationDate.compareTo(dateEnd) >= 0) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Shows at most one of two subscription layouts: the active-subscription notice or the list of
     * offers. The sign-in part is shown whenever the flag is set.
     */
    @Override
    public void showIssueArticles(SubscriptionList subscriptionList, List<PurchaseTransaction> purchaseTransactions, boolean ssoPublication) {
        // Only subscriptions that contain this publication are offered
        List<Subscription> subscriptions = filterSubscriptions(subscriptionList);

        // Show the active subscription if there is one, otherwise offer the available subscriptions
        if (hasActiveSubscription(subscriptions,purchaseTransactions)) {
            // With an active subscription, the restore part and the subscription area are both
            // made visible, and the area shows only the expiry notice, not the offers.
            restoreLayout.setVisibility(View.VISIBLE);
            subscriptionsLayout.setVisibility(View.VISIBLE);
            showActiveSubscription(subscriptionsLayout, subscriptions,purchaseTransactions);
        } else if (subscriptions.size() > 0) {
            if (restoreLayout != null && subscriptionsLayout != null) {
                restoreLayout.setVisibility(View.VISIBLE);
                subscriptionsLayout.setVisibility(View.VISIBLE);
                addSubscriptionViews(subscriptionsLayout, subscriptions, purchaseTransactions);
            }
        }

        // The sign-in layout is only ever made visible here, never hidden.
        if (ssoPublication) {
            if (ssoLayout != null) {
                ssoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Keeps subscriptions that have a store product id and list the current publicationId,
     * compared case-insensitively. A null publicationId matches nothing, which gives an empty
     * list. The inner loop does not stop at the first match, so a subscription listing the
     * publication id twice is added twice.
     */
    private List<Subscription> filterSubscriptions(SubscriptionList subscriptionList) {
        List<Subscription> subscriptions = new ArrayList<>();

        for (Subscription subscription : subscriptionList.getSubscriptions()) {
            if (!TextUtils.isEmpty(subscription.getStoreProductId())) {
                // Return only subscriptions that contains the publication
                List<String> publicationIds = subscription.getPublicationIds();
                for (String pubId : publicationIds) {
                    if (pubId.equalsIgnoreCase(publicationId)) {
                        subscriptions.add(subscription);
                    }
                }
            }
        }
        return subscriptions;
    }

    private void showActiveSubscription(LinearLayout subscriptionLayout, List<Subscription> subscriptions, List<PurchaseTransaction> purchaseTransactions) {
        // Inflates through the application context returned by getContext.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 'true' attaches the inflated view to the given layout, which is then returned
        View activeSubscriptionView = inflater.inflate(R.layout.active_subscription_view, subscriptionLayout, true);

        TextView text = (TextView)activeSubscriptionView.findViewById(R.id.active_subscription_view_label);
        // The label string is a format whose argument is the expiry text from formatExpiryDate. On
        // this path hasActiveSubscription has already seen a non-null transaction list.
        String textToShow = (String.format(getContext().getString(R.string.active_subscription_label), formatExpiryDate(subscriptions, purchaseTransactions)));

        text.setText(textToShow);
    }


    /**
     * Repeats the matching walk from hasActiveSubscription and returns the first expiration that
     * has not passed. The date is formatted as day/month/year with 24-hour time in the default
     * locale and time zone; for example, 5 past 2 in the afternoon prints as 14:05:00. Returns an
     * empty string when no transaction matches.
     */
    public String formatExpiryDate(List<Subscription> subscriptions, List<PurchaseTransaction> purchaseTransactions)
    {
        for (PurchaseTransaction purchaseTransaction : purchaseTransactions) {
            Subscription product = purchaseTransaction.getProduct();
            if (product != null) {
                for (Subscription subscription : subscriptions) {
                    if (subscription.getProductId() == product.getProductId()) {

                        int durationInDays = subscription.getDurationInDays();
                        Date dateStart = purchaseTransaction.getDate();

                        Calendar cal = Calendar.getInstance();
                        Date dateEnd =  cal.getTime();

                        cal.setTime(dateStart);
                        cal.add(Calendar.DATE, durationInDays);
                        Date expirationDate = new Date(cal.getTimeInMillis());

                        if (expirationDate.compareTo(dateEnd) >= 0) {
                            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            String dateFormatted = format.format(expirationDate);
                            return dateFormatted;
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * This IssueArticlesView callback and the next two do nothing, so progress and messages are
     * not shown by this dialog.
     */
    @Override
    public void hideProgress() {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void showMessage(String message) {
    }

    /**
     * Returns the application context, not the activity. It works only between onAttach and
     * onDetach, because getActivity returns null otherwise.
     */
    @Override
    public Context getContext() {
        return getActivity().getApplicationContext();
    }

    private void restoreState(Bundle state) {
        // Keys missing from the bundle leave the strings null and productId at 0.
        coverUrl = state.getString(BUNDLE_COVER_URL);
        issueId = state.getString(BUNDLE_ISSUE_ID);
        issueName = state.getString(BUNDLE_ISSUE_NAME);
        publicationId = state.getString(BUNDLE_PUBLICATION_ID);
        publicationName = state.getString(BUNDLE_PUBLICATION_NAME);
        description = state.getString(BUNDLE_DESCRIPTION);
        productId = state.getInt(BUNDLE_PRODUCT_ID);
        storeProductId = state.getString(BUNDLE_STORE_PRODUCT_ID);
        // Attaches the presenter on every onCreate, including after recreation.
        presenter.attachView(this);
    }

    private void updateViews() {

        // publication name
        if (!TextUtils.isEmpty(publicationName)) {
            CharSequence title = subscriptionLayoutTitle.getText();
            subscriptionLayoutTitle.setText(String.format(title.toString(), publicationName));
        } else {
            loadingSpinner.setVisibility(View.VISIBLE);
        }

        // publication and issue data
        if (TextUtils.isEmpty(issueId) || TextUtils.isEmpty(publicationId)) {
            detailContainer.setVisibility(View.GONE);

        } else {
            detailContainer.setVisibility(View.VISIBLE);
            // The same cover URI is used for both the cover image and the blurred-style background
            // image view.
            Uri coverUri = Uri.parse(coverUrl);
            issueCoverView.setImageURI(coverUri);
            issueDetailBackgroundImageView.setImageURI(coverUri);
            issueDescriptionView.setText(description);
            issueNameView.setText(issueName);

            // As with the subscription title, the publication name view's layout text serves as
            // the format for publicationName.
            CharSequence text = publicationNameView.getText();
            publicationNameView.setText(String.format(text.toString(), publicationName));
        }

        // single issue purchase
        if (!TextUtils.isEmpty(storeProductId)) {
            singleIssuePurchaseActionButtonView.setProduct(
                    productId,
                    storeProductId,
                    new PaywallPriceVisibilityListener(this)
            );

            restoreLayout.setVisibility(View.VISIBLE);
        }

        // colors
        themeHelper.bindTextColor(R.string.key_accent_tint_color_1, singleIssuePurchaseActionButtonView);
        themeHelper.bindBackgroundColor(R.string.key_accent_background_color_1, (View) singleIssuePurchaseActionButtonView);
        themeHelper.bindBackgroundColor(R.string.key_accent_background_color_1, issueNameUnderlineView);
        themeHelper.bindTextColor(R.string.key_accent_background_color_1, restoreLayoutTitle);
        themeHelper.bindTextColor(R.string.key_accent_background_color_1, ssoLayoutTitle);
    }

    /**
     * Calls presenter.onResume once, from onActivityCreated. This is separate from
     * presenter.start, which the fragment's onResume calls.
     */
    private void loadProducts() {
        presenter.onResume();
    }

    private void addSubscriptionViews(LinearLayout subscriptionLayout, List<Subscription> subscriptions, List<PurchaseTransaction> purchaseTransactions) {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (Subscription subscription : subscriptions) {
            // Add subscription
            View subscriptionView = inflater.inflate(R.layout.subscription_view_paywall, subscriptionLayout, false);
            subscriptionLayout.addView(subscriptionView);
            // Tracking each row lets onDestroyView remove the two theme listeners added for it
            // below.
            subscriptionViews.add(subscriptionView);

            TextView title = (TextView) subscriptionView.findViewById(R.id.subscription_view_name);
            title.setText(subscription.getTitle());

            ProductPriceTextView button = (ProductPriceTextView) subscriptionView.findViewById(R.id.subscription_view_button);
            // Each row's button carries its subscription's product ids and gets its own price
            // listener and click listener.
            button.setProduct(subscription.getProductId(), subscription.getStoreProductId(), new PaywallPriceListener(this, button));
            button.setOnClickListener(new PaywallClickListener(this));

            // colors
            themeHelper.addListener(R.string.key_accent_tint_color_1, new PaywallTextColorHolder(this, subscriptionView, button));
            themeHelper.addListener(R.string.key_accent_background_color_1, new PaywallBackgroundHolder(this, subscriptionView, button, title));
        }
    }

    @OnClick(R.id.fragment_issue_paywall_restore_action)
    public void onRestoreSelected() {
        // Refreshes billing only while connected, but dismisses the dialog either way.
        if (billingService != null) {
            billingService.refresh(true, false);
        }
        dismiss();
    }

    @OnClick(R.id.fragment_issue_paywall_sso_action)
    public void onSSOSelected() {
        // The host activity must be a PPNativeHomeActivity, because the cast fails for any other
        // activity.
        dismiss();
        ((PPNativeHomeActivity)getActivity()).openSignIn();
    }

    public void onSubscriptionSelected(View view) {
        // The clicked view's tag must hold the store product id. toString throws if the tag is
        // null.
        String productId = view.getTag().toString();
        if (billingService != null) {
            // The request is skipped silently when the billing service is not connected.
            billingService.requestPurchase(productId, "subscription");
        }
    }

    @OnClick(R.id.fragment_issue_paywall_action_button)
    public void onSingleIssuePurchaseSelected() {
        if (billingService != null) {
            // Buys the single issue using the storeProductId loaded from the arguments or saved
            // state.
            billingService.requestPurchase(storeProductId, "single");
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder must be a LocalBinder, which holds only for a service running in the same
        // process.
        billingService = ((LocalBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the reference makes the purchase and restore handlers skip billing until the
        // service reconnects.
        billingService = null;
    }
}
