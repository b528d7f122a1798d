/*
 * Reports the outcome of a purchase action to PurchasePresenter: success finishes the purchase,
 * and an error passes its token to showMessage as the text to show.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.paperlitsp.interactor.ActionCallback;

class PurchaseCallback implements ActionCallback {

	final PurchasePresenter presenter;

	PurchaseCallback(final PurchasePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSuccess() {
		presenter.finishPurchase();
	}

	@Override
	public void onError(final KeyProvider error) {
		presenter.showMessage(error.getToken());
	}
}
