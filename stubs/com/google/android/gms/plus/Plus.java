// Stand-in for com.google.android.gms.plus.Plus (play-services-plus, not served by any registry here).
// Plus.API plugs into the served GoogleApiClient (play-services-basement 8.4.0, whose client interfaces
// carry obfuscated names). This host holds no Google account, so the Plus client never connects: its
// connection fails with SIGN_IN_REQUIRED, as on a device without the account, and it has no person and
// no account name to give.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.common.internal.zzp;
import com.google.android.gms.plus.model.people.Person;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class Plus {

    static final Api.zzc<PlusClient> CLIENT_KEY = new Api.zzc<PlusClient>();

    static final Api.zza<PlusClient, PlusOptions> CLIENT_BUILDER = new Api.zza<PlusClient, PlusOptions>() {
        @Override
        public PlusClient zza(Context context, Looper looper, zzf clientSettings, PlusOptions options,
                GoogleApiClient.ConnectionCallbacks callbacks,
                GoogleApiClient.OnConnectionFailedListener listener) {
            return new PlusClient();
        }
    };

    public static final Api<PlusOptions> API = new Api<PlusOptions>("Plus.API", CLIENT_BUILDER, CLIENT_KEY);

    public static final Scope SCOPE_PLUS_LOGIN = new Scope(Scopes.PLUS_LOGIN);

    public static final Scope SCOPE_PLUS_PROFILE = new Scope(Scopes.PLUS_ME);

    public static final People PeopleApi = new People() {
        @Override
        public Person getCurrentPerson(GoogleApiClient client) {
            // The Plus client never signs in here, so it has no current person.
            return null;
        }
    };

    public static final Account AccountApi = new Account() {
        @Override
        public void clearDefaultAccount(GoogleApiClient client) {
            // No account was ever chosen, so there is none to clear.
        }

        @Override
        public String getAccountName(GoogleApiClient client) {
            return null;
        }
    };

    private Plus() {
    }

    /** The options of Plus.API; the project adds the API without any. */
    public static final class PlusOptions implements Api.ApiOptions.Optional {
    }

    /** The Plus client that GoogleApiClient connects: without a Google account it cannot sign in. */
    static final class PlusClient implements Api.zzb {

        @Override
        public void zza(GoogleApiClient.zza connectionCallbacks) {
            connectionCallbacks.zza(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, null));
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean isConnected() {
            return false;
        }

        @Override
        public void zza(zzp accountAccessor, Set<Scope> scopes) {
        }

        @Override
        public boolean zzmE() {
            return false;
        }

        @Override
        public boolean zznb() {
            return false;
        }

        @Override
        public Intent zznc() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public IBinder zzoT() {
            return null;
        }
    }
}
