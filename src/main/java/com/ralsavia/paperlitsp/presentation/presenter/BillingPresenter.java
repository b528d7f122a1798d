/*
 * Ties an issue-list view to the billing service and the subscription interactor. attachView binds
 * the service through BillingConnection, which fills billingService later; until then
 * billingService is null, and the purchase, restore and check actions do nothing. loadPurchases
 * registers BillingCallback with the interactor. Its results come back through showPurchases,
 * where they are combined with the service's purchases, or through showError. Restore and issue
 * checks register a local broadcast receiver for the transactions-updated action. detachView
 * unregisters both receivers, unbinds the service and drops it.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.billing.services.BillingSPService;
import com.ralsavia.data.user.SubscriptionList;
import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.paperlitsp.interactor.SubscriptionPresenter;
import com.ralsavia.paperlitsp.interactor.SubscriptionView;
import com.ralsavia.paperlitsp.presentation.mapper.PlaceholderModel;
import com.ralsavia.paperlitsp.presentation.view.IssueListView;

import java.util.List;

public class BillingPresenter {

	/**
	 * Package-visible so BillingConnection can set and clear it; it is null until the service
	 * connects and again after detach.
	 */
	BillingSPService billingService;
	private final SubscriptionPresenter interactor;
	private final PlaceholderModel		   mapper;
	/**
	 * Package-visible because the two receivers read it to show progress again.
	 */
	IssueListView                    view;
	private ServiceConnection        billingConnection;
	/**
	 * The listener and both receivers are created once per presenter and reused, so registering
	 * and unregistering refer to the same instances.
	 */
	private SubscriptionView billingListener    = new BillingCallback(this);
	private BroadcastReceiver        transactionResultReceiver
			= new TransactionResultReceiver(this);
	private BroadcastReceiver        transactionUpdateReceiver
			= new TransactionUpdateReceiver(this);

	public BillingPresenter(final SubscriptionPresenter interactor,
							final PlaceholderModel mapper) {
		this.interactor = interactor;
		this.mapper = mapper;
	}

	public void detachView() {
		final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(
				view.getContext());
		broadcastManager.unregisterReceiver(transactionUpdateReceiver);
		broadcastManager.unregisterReceiver(transactionResultReceiver);
		if (view != null) {
			view.getContext().unbindService(billingConnection);
		}
		billingService = null;
	}

	public void attachView(final IssueListView view) {
		this.view = view;
		bindBillingService(this.view.getContext());
	}

	public void refresh() {
		loadPurchases();
	}

	final void loadPurchases() {
		requestPurchases();
	}

	private void bindBillingService(Context context) {
		this.billingConnection = new BillingConnection(this);
		BillingSPService.bind(context, this.billingConnection);
	}

	private void requestPurchases() {
		interactor.attachView(billingListener);
	}

	final void showPurchases(final SubscriptionList model, final boolean hasData) {
		// Purchases come from the service only while it is bound; otherwise the view gets null
		// alongside the subscription list.
		final List purchases = billingService != null ? billingService.getPurchases() : null;
		view.showIssueList(model, purchases, hasData);
	}

	void showError(final KeyProvider error) {
		view.showMessage(error.getToken());
	}

	public void purchaseSubscription(String productId) {
		if (billingService != null) {
			billingService.requestPurchase(productId,"subscription");
		}
	}

	public void restorePurchases() {

		// Progress is hidden here and shown again by TransactionUpdateReceiver, which also reloads
		// purchases once the platform restore's broadcast arrives.
		if (billingService != null){
			// Hide the progress view.
			view.hideProgress();
			LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(view.getContext());
			broadcastManager.registerReceiver(transactionUpdateReceiver,
							   new IntentFilter("BillingService.transactionsUpdated"));
			billingService.refresh(true,false);
			billingService.restoreTransactions();
		}
	}


	public void purchaseIssue(String appReference){

		if (billingService != null) {
			// Hide the progress view.
			view.hideProgress();
			LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(view.getContext());
			// Registered on the same action as the restore receiver, so the result toast and the
			// progress display come from TransactionResultReceiver.
			broadcastManager.registerReceiver(transactionResultReceiver,
							   new IntentFilter("BillingService.transactionsUpdated"));

			billingService.checkTransaction(appReference);
		}
	}
}
