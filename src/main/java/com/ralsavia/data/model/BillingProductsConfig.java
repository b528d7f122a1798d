/*
 * Reads the in-app purchase sub-section: its enabled flag and its product and receipt-verification
 * URLs. If getObject returns null for enabled, the boolean cast throws.
 */
package com.ralsavia.data.model;

import com.ralsavia.reader.util.JsonDataObject;

class BillingProductsConfig extends JsonDataObject<BillingProductsConfig> {
    public boolean isEnabled() {
        return (boolean)getObject("enabled");
    }

    public String getProductsUrl() {
        return getString("productsUrl");
    }

    public String getVerifyReceiptUrl() {
        return getString("verifyReceiptUrl");
    }
}
