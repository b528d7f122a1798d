/*
 * Runs RcsAppIdRequest.resolveAppId off the main thread and reports the outcome back on it. The id
 * travels through the owner's appId field rather than through the task result.
 */
package com.ralsavia.reader.rcs;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.util.PPUtilities;

class RequestTask extends AsyncTask<Void, Void, Void> {
	
	final RcsAppIdRequest owner;
	final boolean showErrorOnFailure;
	final AppIdCallback callback;
	
	RequestTask(RcsAppIdRequest appIdRequest, boolean showError, AppIdCallback callbackFinal) {
		this.owner = appIdRequest;
		this.showErrorOnFailure = showError;
		this.callback = callbackFinal;
	}

	@Override
	protected Void doInBackground(Void... params) {
		
		owner.appId = owner.resolveAppId();			
		return (Void)null;
		
	}

	@Override
	protected void onPostExecute(Void result) {		
		// With an empty id and showErrorOnFailure set, only the alert is shown and the callback is
		// never called; with the flag clear, the callback receives the empty id.
		if (TextUtils.isEmpty(owner.appId) && showErrorOnFailure) {
			PPUtilities.showAlert((Context) ReaderApplication.getCurrentActivity(), StringIds.error_purchase_verification, StringIds.ok);
		} else {
			callback.onAppIdResolved(owner.appId);
		}
	}

}
