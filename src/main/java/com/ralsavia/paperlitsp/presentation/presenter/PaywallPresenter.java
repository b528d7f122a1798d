/*
 * Connects a paywall view, a SubscriptionPresenter and the bound billing service. attachView
 * stores the view and starts the bind, and onResume registers the listener with the
 * SubscriptionPresenter. The package-private onSubscriptionLoaded and onError pass results to the
 * view. attachView must come before either of them, because both use the view without a null
 * check.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.content.Context;
import android.content.ServiceConnection;

import com.ralsavia.billing.services.BillingSPService;
import com.ralsavia.data.user.PurchaseTransaction;
import com.ralsavia.data.user.SubscriptionList;
import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.paperlitsp.interactor.SubscriptionPresenter;
import com.ralsavia.paperlitsp.interactor.SubscriptionView;
import com.ralsavia.paperlitsp.presentation.mapper.PlaceholderModel;
import com.ralsavia.paperlitsp.presentation.view.IssueArticlesView;

import java.util.List;

/**
 * billingService is set by PaywallPresenterConnection. It stays null until the bind completes and
 * goes back to null after a disconnect.
 */
public class PaywallPresenter {

    private final SubscriptionPresenter presenter;
    private final PlaceholderModel model;

    private IssueArticlesView view;
    private ServiceConnection connection;
    /**
     * Built once per presenter and registered with the SubscriptionPresenter again on every
     * onResume.
     */
    private SubscriptionView subscriptionView = new BillingListener(this);
    BillingSPService billingService;

    public PaywallPresenter(SubscriptionPresenter presenter,
                             PlaceholderModel model) {
        this.presenter = presenter;
        this.model = model;
    }

    public void start() {
    }

    public void stop() {
    }

    public void attachView(IssueArticlesView view) {
        this.view = view;
        bindBillingService(view.getContext());
    }

    private void bindBillingService(Context context) {
        // Each attachView makes a new connection and binds again, replacing the reference to any
        // earlier connection.
        connection = new PaywallPresenterConnection(this);
        BillingSPService.bind(context, connection);
    }

    public void onResume() {
        loadPurchases();
    }

    private void loadPurchases() {
        registerListener();
    }

    private void registerListener() {
        presenter.attachView(subscriptionView);
    }

    final void onSubscriptionLoaded(SubscriptionList items, boolean freezeListItems) {
        // Before the bind completes, or after a disconnect, the view receives null purchases
        // rather than an empty list.
        List<PurchaseTransaction> purchases = billingService != null
                ? billingService.getPurchases()
                : null;
        view.showIssueArticles(items, purchases, freezeListItems);
    }

    void onError(KeyProvider error) {
        view.showMessage(error.getToken());
    }

}
