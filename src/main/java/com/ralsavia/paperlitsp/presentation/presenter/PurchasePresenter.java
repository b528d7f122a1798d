/*
 * Runs a purchase through the action interactor for a RefreshView. purchase hides progress and
 * hands the request to the interactor with PurchaseCallback. On success the callback calls
 * finishPurchase, and on error it calls showMessage. Both show progress again, then refresh the
 * view or show the message.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.paperlitsp.interactor.ActionCallback;
import com.ralsavia.paperlitsp.interactor.ActionInteractor;
import com.ralsavia.paperlitsp.presentation.view.RefreshView;

public class PurchasePresenter {

	private ActionInteractor interactor;
	private ActionCallback purchaseListener = new PurchaseCallback(this);
	private RefreshView    view;

	public PurchasePresenter(final ActionInteractor interactor) {
		this.interactor = interactor;
	}

	public void start() {
	}

	public void stop() {
	}

	public void detachView() {
		view = null;
	}

	public void attachView(final RefreshView view) {
		this.view = view;
	}

	public void purchase(final String type, final String productId,
						 final String subscriptionId, final String encodedAuth) {

		// Hide the progress view.
		view.hideProgress();

		// The four arguments are passed on unchanged; the interactor reports back only through
		// purchaseListener.
		interactor.execute(type, productId, subscriptionId, encodedAuth, purchaseListener);
	}

	void showMessage(final String message) {
			if (view != null) {
				// Show the progress view.
				view.showProgress();

				view.showMessage(message);
			}
		}

	final void finishPurchase() {
			if (view != null) {
				// Show the progress view.
				view.showProgress();

				view.onRefresh();
			}
		}
}
