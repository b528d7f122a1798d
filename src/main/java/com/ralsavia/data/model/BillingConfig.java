/*
 * Splits the billing JSON into in-app purchase, account login and coupon sub-objects, and forwards
 * most getters to them. The transaction URLs are read from the billing object itself.
 */
package com.ralsavia.data.model;

import com.ralsavia.reader.util.JsonDataObject;

import java.util.List;

class BillingConfig extends JsonDataObject<BillingConfig> {

    private BillingProductsConfig inAppPurchase;
    private AccountLoginConfig accountLogin;
    private CouponConfig coupons;

    @Override
    public BillingConfig setData(String data) {
        // Sends the base entry point through load, so the sub-objects are rebuilt on every parse.
        return load(data);
    }

    public BillingConfig load(String data) {
        // The base parse must run first, because the sub-object lookups read the data it stores.
        BillingConfig instance = super.setData(data);
        inAppPurchase = new BillingProductsConfig().setData(getString("inappPurchase"));
        accountLogin = new AccountLoginConfig().setData(getString("appAccountLogin"));
        coupons = new CouponConfig().setData(getString("coupons"));
        return instance;
    }

    public String getVerifyReceiptUrl() {
        return inAppPurchase.getVerifyReceiptUrl();
    }

    public boolean isInAppEnabled() {
        return inAppPurchase.isEnabled();
    }

    /**
     * Read from the billing level, not from inappPurchase, so these keys must sit directly under
     * billing. loadLegacyConfiguration copies both into merged.json.
     */
    public String getRegisterTransactionUrl() {
        return getString("registerTransactionUrl");
    }

    public String getRestoreTransactionUrl() {
        return getString("restoreTransactionUrl");
    }

    public String getProductsUrl() {
        return inAppPurchase.getProductsUrl();
    }

    public String getLoginUrl() {
        return accountLogin.getLoginUrl();
    }

    public String getLogoutUrl() {
        return accountLogin.getLogoutUrl();
    }

    public String getCouponRedeemUrl() {
        return coupons.getRedeemUrl();
    }

    public boolean isLoginEnabled() {
        return accountLogin.isLoginEnabled();
    }

    public List<String> getLoginScopes() {
        return accountLogin.getLoginScopes();
    }
}
