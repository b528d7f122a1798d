package com.ralsavia.data.model;

import com.ralsavia.reader.util.JsonDataObject;

/**
 * Reads the coupon section's redeem URL for BillingConfig.getCouponRedeemUrl.
 */
public class CouponConfig extends JsonDataObject<CouponConfig> {
    public String getRedeemUrl() {
        return getString("redeemUrl");
    }
}
