/*
 * Background task that stores the user id from a successful user data response as the publication
 * id. It then requests the full purchase history on the main thread.
 */
package com.ralsavia.reader.billing.amazon;

import android.os.AsyncTask;
import android.util.Log;

import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.UserDataResponse;
import com.ralsavia.reader.billing.BillingService;

public class UserDataTask extends AsyncTask<UserDataResponse, Void, Boolean> {
	
	@Override
	protected Boolean doInBackground(UserDataResponse... responses) {
		return fetchUserId(responses);
	}
	
	@Override
	protected void onPostExecute(Boolean isResponseReceived) {
		this.onUserIdFetched(isResponseReceived);
	}

	protected Boolean fetchUserId(UserDataResponse... responses) {
		boolean result = false;
		// Only the first response is read. Any status other than successful is logged and skips
		// the update request.
		UserDataResponse response = responses[0];
		if (response.getRequestStatus() == UserDataResponse.RequestStatus.SUCCESSFUL) {
			String userId = response.getUserData().getUserId();
			BillingService.getInstance().setPublicationId(userId);
			result = true;
		} else {
			Log.v("Inkleaf", "onGetUserDataResponse: Unable to get user ID.");
		}
		return result;
	}
	
	protected void onUserIdFetched(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			PurchasingService.getPurchaseUpdates(true);
		}

	}

}
