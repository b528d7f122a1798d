/*
 * Background task that sends a batch of store receipts to the shared BillingService and then asks
 * it to register its callbacks. On the worker thread, each receipt becomes a JSON object holding
 * its SKU and transaction id. These objects go into one array, and the array's text is passed to
 * registerTransaction. Back on the main thread, a true result triggers registerCallbacks.
 */
package com.ralsavia.reader.billing.samsung;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ralsavia.reader.billing.BillingService;
import com.ralsavia.reader.billing.samsung.model.PurchaseReceipt;
import com.ralsavia.reader.util.debug.Logger;

public class PurchaseReceiptsTask extends AsyncTask<PurchaseReceipt, Void, Boolean> {
    
    @Override
    protected Boolean doInBackground(PurchaseReceipt... receipts) {
        return sendReceipts(receipts);
    }
    
    @Override
    protected void onPostExecute(Boolean result) {
        
        onReceiptsSent(result);
        
    }

    /**
     * Send the receipts to the billing service.
     * 
     * @param receipts array containing all the receipts to be sent
     * @return always <code>true</code>
     */
    protected Boolean sendReceipts(PurchaseReceipt... receipts)  {
        
        try {
            
            final JSONArray json = new JSONArray();
            
            // With no receipts the array stays empty, and "[]" is still sent.
            for (PurchaseReceipt receipt : receipts) {
                logReceipt(receipt);
                
                final JSONObject receiptJson = new JSONObject();
                receiptJson.put("appStoreProductId", receipt.getSku());
                receiptJson.put("appStoreTransactionId", receipt.getTransactionId());
                json.put(receiptJson);
            }
            
            final String receiptsJSON = json.toString();
            BillingService.getInstance().registerTransaction(receiptsJSON, null, null);
        
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return true;
    }
    
    /**
     * Once receipts have been sent, lets the billing service register its callbacks.
     * 
     * @param result the value returned by {@link #sendReceipts}
     */
    protected void onReceiptsSent(Boolean result) {
        super.onPostExecute(result);
        
        // Reached from onPostExecute, so this runs on the UI thread after the send has finished.
        if (result) {
            BillingService.getInstance().registerCallbacks();
        }
    }
    
    /**
     * The item id is only logged; the JSON sent carries the SKU and the transaction id.
     */
    private static void logReceipt(PurchaseReceipt receipt) {
        Logger.debug("Receipt | Sku: " + receipt.getSku() + " | Item Id: " + receipt.getItemId());
        
    }

}
