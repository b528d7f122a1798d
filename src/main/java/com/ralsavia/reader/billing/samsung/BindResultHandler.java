/*
 * Routes the purchase library's bind result to the owning activity: code 0 calls bindSucceeded,
 * while any other code reports error -1002 through the activity's error listener and shows an
 * unknown-error dialog tagged [Lib_Bind].
 */
package com.ralsavia.reader.billing.samsung;

import android.util.Log;

import com.ralsavia.reader.StringIds;

class BindResultHandler implements BindListener {

	final IapBaseActivity helper;

	BindResultHandler(IapBaseActivity _helper) {

		helper = _helper;
	}

	@Override
	public void onBindResult(int iBindRes) {

		Log.i(IapBaseActivity.TAG, "Binding OK... ");
		if (iBindRes == 0) {
			helper.bindSucceeded();
		} else {
			helper.errorListener.notifyError(-1002, helper.getString(StringIds.IDS_SAPPS_POP_YOUR_PURCHASE_VIA_SAMSUNG_IN_APP_PURCHASE_IS_INVALID_A_FAKE_APPLICATION_HAS_BEEN_DETECTED_CHECK_THE_APP_MSG));
			helper.dialogHelper.showDialog(helper, helper.getString(StringIds.IDS_SAPPS_POP_SAMSUNG_IN_APP_PURCHASE),
					helper.getString(StringIds.IDS_SAPPS_POP_UNKNOWN_ERROR_OCCURRED)+"[Lib_Bind]", true, null);
		}
	}

}
