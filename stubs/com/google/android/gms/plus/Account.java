// Stand-in for com.google.android.gms.plus.Account (play-services-plus, not served by any registry here):
// the type of Plus.AccountApi.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

public interface Account {

    void clearDefaultAccount(GoogleApiClient client);

    String getAccountName(GoogleApiClient client);
}
