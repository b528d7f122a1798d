/*
 * Turns a purchase registration result into a dialog: SUCCESS selects the success title and
 * message, while NOT_SENT and SENT_RETURNED_ERROR both fall to the failure strings. Before showing
 * it, the callback reruns verifySubscription on the calling thread so the stored subscription
 * state is refreshed. It then closes the waiting dialog that registerPurchase opened under the
 * same tag.
 */
package com.ralsavia.reader.rcs;

import android.content.Context;
import android.os.Bundle;

import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.config.Callback;
import com.ralsavia.reader.fragment.dialog.DialogHelper;
import com.ralsavia.reader.fragment.dialog.DialogType;
import com.ralsavia.reader.util.debug.Logger;

public class RegisterTransactionCallback implements Callback<RegistrationResult> {

	Context context;

	public RegisterTransactionCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onResult(RegistrationResult res) {
		Logger.debug("RCSRegisterTransactionCallback - Purchase registration result: "
				+ res.toString());
		String dialogTitle, dialogMessage;
		switch (res) {
		case SUCCESS:
			dialogTitle = context.getResources().getString(StringIds.rcs_register_purchase_success_title);
			dialogMessage = context.getResources().getString(StringIds.rcs_register_purchase_success_message);
			break;
		default:
			dialogTitle = context.getResources().getString(StringIds.rcs_register_purchase_fail_title);
			dialogMessage = context.getResources().getString(StringIds.rcs_register_purchase_fail_message);
			break;
		}
		Bundle bundle = new Bundle();
		bundle.putString("title", dialogTitle);
		bundle.putString("msg", dialogMessage);
		RcsBilling.verifySubscription(context);
		DialogHelper.dismissDialog("RCSBilling.waiting_dialog_register");
		DialogHelper.showDialog(DialogType.SIMPLE_OK,
				"RCSRegisterTransactionCallback.dialog", bundle);
	}
}
