package com.ralsavia.reader.billing;

import android.content.Intent;

/**
 * Provider of the stores that buy through their own service (Google Play, Amazon): it loads and
 * buys nothing itself.
 */
public class DefaultPaymentProvider implements PaymentProvider {

	@Override
	public void onReady() {
	}

	@Override
	public boolean queryAll(int startNum, int endNum) {
		return false;
	}

	@Override
	public boolean purchaseItem(int ralsaviaId, String itemId) {
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void release() {
	}
}
