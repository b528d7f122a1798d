package com.ralsavia.reader.billing.samsung;

import android.app.Activity;
import android.os.Bundle;

import com.ralsavia.reader.billing.samsung.vo.TapListener;

/**
 * Base of the Samsung IAP screens: binds the IAP service when created; bindSucceeded goes on once
 * it is bound, otherwise the error is recorded and shown (BindResultHandler).
 */
public abstract class IapBaseActivity extends Activity {

	static final String TAG = "IapBaseActivity";

	protected final TapListener errorListener = new TapListener(0, null);
	protected IapManager dialogHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialogHelper = IapManager.getInstance();
		dialogHelper.bind(new BindResultHandler(this));
	}

	protected abstract void bindSucceeded();
}
