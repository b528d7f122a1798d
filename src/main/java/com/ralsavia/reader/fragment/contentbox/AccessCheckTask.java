/*
 * Checks the subscription off the main thread and then, on the main thread, either opens the
 * target URL or tells the user why access was refused. openLink in GenericContentBoxFragment
 * creates this task only for boxes that require a subscription. doInBackground delegates to check,
 * and onPostExecute delegates to showResult.
 */
package com.ralsavia.reader.fragment.contentbox;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.ralsavia.reader.AppContext;
import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.StringIds;
import com.ralsavia.reader.rcs.RcsBilling;
import com.ralsavia.reader.util.AlertDialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

class AccessCheckTask extends AsyncTask<Void, Void, Boolean> {

	final GenericContentBoxFragment owner;
	final String url;
	final FragmentActivity activity;


	AccessCheckTask(GenericContentBoxFragment fragment, FragmentActivity activity, String url) {
		owner = fragment;
		this.activity = activity;
		this.url = url;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return check(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showResult(result);
	}

	protected Boolean check(Void... params) {
		return Boolean.valueOf(RcsBilling.checkSubscription(true));
	}

	/**
	 * When the check fails, the dialog title comes from the "reason" field of the billing JSON.
	 * Nothing is shown once the activity is null or finishing.
	 */
	protected void showResult(Boolean result) {
		if (result.booleanValue()) {
			ReaderApplication.openUrl(activity, url);
		} else if (activity != null && !activity.isFinishing()) {
			AppContext application = (AppContext) activity.getApplication();
			JSONObject jsonObj = RcsBilling.readBillingJson();
			try {
				String alertTitle = (String) jsonObj.get("reason");
				String alertMessage = owner.getString(StringIds.too_many_devices_alert);
				String alertOk = activity.getResources().getString(StringIds.ok);
				new AlertDialogHelper(activity, alertTitle, alertMessage, true, alertOk, null, null).show();
			} catch (JSONException e) {
				// A missing or unreadable "reason" field falls back to application.openUrl with
				// two empty strings instead of showing the dialog.
				application.openUrl(activity, "", "");
			} catch (IllegalStateException e) {
				// owner.getString throws IllegalStateException when the fragment is no longer
				// attached, and the dialog is then skipped.
				return;
			}
		}
	}

}
