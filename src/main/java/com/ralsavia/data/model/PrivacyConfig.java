/*
 * Exposes the privacy policy URL and a general URL from the parsed JSON, and hasPrivacyPolicy
 * reports whether the policy URL is non-empty.
 */
package com.ralsavia.data.model;

import android.text.TextUtils;

import com.ralsavia.reader.util.JsonDataObject;

/**
 * Contains privacy settings information.
 *
 */

public class PrivacyConfig extends JsonDataObject<PrivacyConfig> {

    private final String privacyPolicyKey;
    private final String urlKey;

    public PrivacyConfig() {
        privacyPolicyKey = "privacyPolicyUrl";
        urlKey = "url";
    }

    public boolean hasPrivacyPolicy() {
        // TextUtils.isEmpty treats null and "" alike, so either one counts as having no policy.
        return !TextUtils.isEmpty(getPrivacyPolicyUrl());
    }

    public String getPrivacyPolicyUrl() {
        return getString(privacyPolicyKey);
    }

    public String getUrl() {
        return getString(urlKey);
    }

}
