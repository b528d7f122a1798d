/*
 * Reads the login settings from the parsed JSON: whether login is on, the login and logout URLs,
 * and the list of scopes.
 */
package com.ralsavia.data.model;

import com.ralsavia.reader.util.JsonDataObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Parsed from the billing appAccountLogin entry. It backs the account login getters.
 */
class AccountLoginConfig extends JsonDataObject<AccountLoginConfig> {
    public boolean isLoginEnabled() {
        // If getObject gives null, the unboxing throws a NullPointerException.
        return (boolean) getObject("enabled");
    }

    public String getLoginUrl() {
        return getString("loginUrl");
    }

    public String getLogoutUrl() {
        return getString("logoutUrl");
    }

    public List<String> getLoginScopes() {
        List<String> scopes = new ArrayList<>();
        Object scopesObject = getObject("scopes");
        // A missing value or anything other than a JSONArray gives an empty list, not null.
        if (scopesObject instanceof JSONArray) {
            JSONArray scopesArray = (JSONArray) scopesObject;
            for (int i = 0; i < scopesArray.length(); i++) {
                scopes.add(scopesArray.optString(i));
            }
        }
        return scopes;
    }
}
