// Stand-in for the Google Play Store's in-app billing service (bound with the action
// com.android.vending.billing.InAppBillingService.BIND in the package com.android.vending; the Play
// Store cannot be had here, the start's host installs this service as the store's). It answers as a
// store where this user owns nothing and no purchase completes: billing is supported, the product
// details are the store's listing of the app's products (stubs/play-data/products.json: id, type,
// price), a buy request is refused with the item unavailable (nothing can be paid here), the
// owned-items lists are empty, and nothing can be consumed.
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InAppBillingService extends Service {

    private static final int RESULT_OK = 0;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_UNAVAILABLE = 4;
    private static final int RESULT_ERROR = 6;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    /** The store's listing of the app's products, as its developer console holds them. */
    private static final File PRODUCTS = new File("stubs/play-data/products.json");

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            if (apiVersion >= 3 && ("inapp".equals(type) || "subs".equals(type))) {
                return RESULT_OK;
            }
            return RESULT_BILLING_UNAVAILABLE;
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            Bundle result = new Bundle();
            ArrayList<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
            ArrayList<String> details = new ArrayList<String>();
            try {
                JSONArray products = new JSONArray(new String(Files.readAllBytes(PRODUCTS.toPath()), "UTF-8"));
                for (int i = 0; i < products.length(); i++) {
                    JSONObject product = products.getJSONObject(i);
                    if (product.getString("type").equals(type) && skus != null
                            && skus.contains(product.getString("productId"))) {
                        details.add(product.toString());
                    }
                }
            } catch (IOException | JSONException e) {
                result.putInt("RESPONSE_CODE", RESULT_ERROR);
                return result;
            }
            result.putInt("RESPONSE_CODE", RESULT_OK);
            result.putStringArrayList("DETAILS_LIST", details);
            return result;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                String developerPayload) {
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", RESULT_ITEM_UNAVAILABLE);
            return result;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", RESULT_OK);
            result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
            result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
            result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
            return result;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            return RESULT_ITEM_NOT_OWNED;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
