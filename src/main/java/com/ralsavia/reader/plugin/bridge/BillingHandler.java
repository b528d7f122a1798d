/*
 * Bridge action that answers a billing request, using a configuration flag to decide between an
 * asynchronous subscription check and an immediate refusal.
 */
package com.ralsavia.reader.plugin.bridge;

import android.content.Context;

import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.web.JsonActionHandler;
import com.ralsavia.reader.util.JsonResultListener;

import org.json.JSONArray;

/**
 * Reports the RCS billing info to the caller when user billing is enabled.
 */
public class BillingHandler implements JsonActionHandler {

    @Override
    public void handle(Context caller, JSONArray args, JsonResultListener result) {
        PPConfiguration config = PPConfiguration.getInstance();
        // When the flag is set, handle returns at once and the reply comes later from
        // BillingRequestTask on the UI thread; otherwise the failure is reported immediately.
        boolean isUserBillingEnabled = config.getBoolean( "billing-usercsbilling" );
        if( isUserBillingEnabled ) {
            BillingRequestTask requestTask = new BillingRequestTask(this, result);
            requestTask.execute();
        } else {
            result.onFailure( "RCS billing not supported" );
        }
    }

}
