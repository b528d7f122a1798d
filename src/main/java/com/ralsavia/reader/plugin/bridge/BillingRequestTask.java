/*
 * Checks the subscription off the UI thread, then reports a JSON result to the bridge listener on
 * the UI thread.
 */
package com.ralsavia.reader.plugin.bridge;

import android.os.AsyncTask;

import com.ralsavia.reader.rcs.RcsBilling;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONException;
import org.json.JSONObject;

class BillingRequestTask extends AsyncTask<Void, Void, Void> {
    final BillingHandler owner;
    final JsonResultListener callback;

    private boolean success;

    BillingRequestTask(BillingHandler owner, JsonResultListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The outcome is kept in a field so that the UI-thread step can read it.
        success = RcsBilling.checkSubscription( true );
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        reportResult(aVoid);
    }

    /**
     * The reply always carries the stored billing JSON under "response", even when the check
     * failed and "result" is "error"; a JSON error yields "Json Error".
     */
    protected void reportResult(Void aVoid) {
        try {
            String resultCode = ( success ) ? "success" : "error";
            JSONObject jsonObj = new JSONObject();

            JSONObject billingJson = RcsBilling.readBillingJson();
            jsonObj.put("result", resultCode);
            jsonObj.put("response", billingJson);

            callback.onObject(jsonObj);
        } catch (JSONException e) {
            callback.onFailure("Json Error");
        }
    }
}
