/*
 * Background task that reports one finished Samsung purchase to the shared BillingService. It puts
 * the purchase's verify URL and payment id in a JSON object, URL-encodes that as UTF-8 and wraps
 * it in samsung tags to form the purchase token. It then records the transaction, using the item
 * id as the product id. Errors while building the token are logged, and the task still returns
 * true.
 */
package com.ralsavia.reader.billing.samsung;

import android.os.AsyncTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import com.ralsavia.reader.billing.BillingService;
import com.ralsavia.reader.billing.samsung.model.SamsungPurchase;
import com.ralsavia.reader.util.debug.Logger;

public class PurchaseCompletedTask extends AsyncTask<Void, Void, Boolean> {
    
    private final SamsungPurchase purchase;
    
    public PurchaseCompletedTask(SamsungPurchase purchase) {
        this.purchase = purchase;
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {
        return registerPurchase(arg0);
    }

    /**
     * Records the completed purchase, together with its Samsung
     * purchase token, at the billing service.
     */
    protected Boolean registerPurchase(Void... arg0) {

        final String productId = getProductId();
        final String paymentId = purchase.getPaymentId();
        // paymentProvider holds the purchase's purchase id and is passed as the second argument of
        // recordTransaction.
        final String paymentProvider = purchase.getPurchaseId();
        final String verifyUrl = purchase.getVerifyUrl();

        final JSONObject purchaseJson = new JSONObject();

        // creating a json to be added to the purchase token
        try {
            purchaseJson.put("verifyUrl", verifyUrl);
            purchaseJson.put("paymentId", paymentId);
            // Encoding turns the JSON into a single form-encoded string. For example,
            // {"paymentId":"7"} becomes %7B%22paymentId%22%3A%227%22%7D, which can sit between the
            // tags.
            final String encodedJson = URLEncoder.encode(purchaseJson.toString(), "UTF-8");
            final String purchaseToken = "<samsung>" + encodedJson + "</samsung>";

            Logger.debug("PPSamsungIapPurchaseCompletedAsyncTask.execute() - " +
                    "registering transaction for productId: " + productId + "; " +
                    "purchaseId: " + paymentId + "; " +
                    "verifyUrl: " + verifyUrl + "; " +
                    "purchaseToken: " + purchaseToken);      

            // If building or encoding the token throws, this call is skipped and no transaction is
            // recorded.
            BillingService.getInstance().recordTransaction(productId, paymentProvider, purchase.toString(), purchaseToken, null);
        } catch (JSONException | UnsupportedEncodingException ex) {
            // just gracefully inform of the error
            Logger.warning("PPSamsungIapPurchaseCompletedAsyncTask.execute() - " +
                    "error registering transaction for productId " + productId + ": " + ex.getMessage());
        }

        // True is returned even when recording was skipped after an error.
        return true;
    }
    
    
    private String getProductId() {
        return purchase.getItemId();
    }
    
}
