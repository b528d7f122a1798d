/*
 * Walks a JSON array of purchase transactions one index at a time, sending each one to
 * RcsBilling.sendPurchaseRecord together with the signature at the same index. Each send gets an
 * RcsRestoreRequestCallback tied to this iterator, which decides from the result whether to count
 * it, move on or go back through onIterationDone.
 */
package com.ralsavia.reader.rcs;

import com.ralsavia.reader.billing.BillingService;
import com.ralsavia.reader.config.Callback;
import com.ralsavia.reader.util.IterationCallback;
import com.ralsavia.reader.util.IterativeTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RcsRestoreTransactionsIterator extends IterativeTask<Callback<Integer[]>, Integer[]> {
	
	private BillingService restoreService = null;
    private JSONArray transactions;
    private ArrayList<String> signatures;
    
    /**
     * signatures must line up with transactions by index, since each iteration reads both at the
     * same position.
     */
    public RcsRestoreTransactionsIterator(Callback<Integer[]> restoreResultListener, Integer[] initialResult, BillingService restoreService, JSONArray transactions, ArrayList<String> signatures) {
        super(restoreResultListener, initialResult);
        this.restoreService = restoreService;
        this.transactions = transactions;
        this.signatures = signatures;
    }
    
    @Override
    public boolean shouldRunIteration(int iterationNumber) {
        // Iterations cover indices 0 to transactions.length() - 1; an empty array runs none.
        return iterationNumber < transactions.length();
    }

    @Override
    public void runIteration(int iterationNumber, final IterationCallback iterationCallback) {
    	
        try {
        	// The entry is read twice: as a JSONObject to get productId, and as text that is sent
        	// as the receipt JSON. A non-object entry would throw ClassCastException, which is not
        	// caught here.
        	JSONObject transaction = (JSONObject)transactions.get(iterationNumber);
			String receiptJson = transactions.getString(iterationNumber);
			// A signatures list shorter than transactions throws IndexOutOfBoundsException at this
			// point.
			String signature = signatures.get(iterationNumber);
            
			RcsBilling.sendPurchaseRecord(restoreService, transaction.getString("productId"), receiptJson, signature, new RcsRestoreRequestCallback(this, iterationCallback));
            
		} catch (JSONException e) {
			// On a JSON error the stack trace is printed and iterationCallback is never invoked,
			// since the request callback is only created on the successful path.
			e.printStackTrace();
		}
    }
    
}
