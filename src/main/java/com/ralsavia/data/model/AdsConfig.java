/*
 * Splits the advertising JSON into three slot objects: sponsor, interstitial and banner. Each slot
 * is parsed from its own sub-object. A slot counts as enabled only when its customerUrl is
 * non-empty and its enabled flag is true.
 */
package com.ralsavia.data.model;

import android.text.TextUtils;

import com.ralsavia.reader.util.JsonDataObject;

public class AdsConfig extends JsonDataObject<AdsConfig> {
    private AdsSlotConfig sponsorSlot;
    private AdsSlotConfig interstitialSlot;
    private AdsSlotConfig bannerSlot;

    @Override
    public AdsConfig setData(String data) {
        // Sends the base entry point through load, so the slot objects are rebuilt whichever
        // method a caller uses.
        return load(data);
    }

    public AdsConfig load(String data) {
        // The base parse must come first, because the getString calls below read the data it
        // stores.
        AdsConfig instance = super.setData(data);

        sponsorSlot = new AdsSlotConfig(this).setData(getString("sponsor"));
        interstitialSlot = new AdsSlotConfig(this).setData(getString("interstitial"));
        bannerSlot = new AdsSlotConfig(this).setData(getString("banner"));

        return instance;
    }

    public String getSponsorUrl() {
        return sponsorSlot.getString("customerUrl");
    }

    public boolean isSponsorEnabled() {
        // The URL check short-circuits, so the flag is read only when a URL exists. If the URL is
        // set but getObject returns null for enabled, the boolean cast throws
        // NullPointerException.
        return !TextUtils.isEmpty(getSponsorUrl()) && (boolean)sponsorSlot.getObject("enabled");
    }

    public String getInterstitialUrl() {
        return interstitialSlot.getString("customerUrl");
    }

    public boolean isInterstitialEnabled() {
        return !TextUtils.isEmpty(getInterstitialUrl()) && (boolean)interstitialSlot.getObject("enabled");
    }

    public String getBannerUrl() {
        return bannerSlot.getString("customerUrl");
    }

    public boolean isBannerEnabled() {
        return !TextUtils.isEmpty(getBannerUrl()) && (boolean)bannerSlot.getObject("enabled");
    }
}
