package com.ralsavia.reader.share.googleplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.ralsavia.reader.social.InviteCallback;
import com.ralsavia.reader.social.LoginCallback;
import com.ralsavia.reader.social.LogoutListener;
import com.ralsavia.reader.social.ShareListener;
import com.ralsavia.reader.social.SocialPlatform;

import java.io.IOException;

import org.json.JSONObject;

/**
 * This instance is passed to the client builder as both ConnectionCallbacks and
 * OnConnectionFailedListener, and the overrides below implement those interfaces.
 */
public class GooglePlusSocialPlatformHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, SocialPlatform {

    /**
     * Set in onResume and cleared in onPause. While paused it is null, so fetchAccessToken cannot
     * launch its permission prompt.
     */
    Activity currentActivity;

    /** Request code for resolving a sign-in connection failure. */
    private static final int RC_SIGN_IN = 1;

    /** Secondary request code for showing Google Play services errors. */
    private static final int RC_ERROR_DIALOG = 2;

    /** Request code for granting the access token permission. */
    private static final int FETCH_ACCESS_TOKEN_REQUEST_CODE = 55664;

    private final Context context;

    GoogleApiClient client;

    /**
     * Last result given to onConnectionFailed. When it is non-null, login tries to resolve it
     * instead of calling client.connect().
     */
    private ConnectionResult connectionResult;
    /**
     * Pending login callback. It is cleared once a token is fetched or onConnectionFailed reports
     * an error, and while it is set onConnected fetches user info for it.
     */
    private LoginCallback loginCallback;

    public GooglePlusSocialPlatformHelper(Context context) {
        this.context = context;
        this.client = new GoogleApiClient.Builder(context)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .addScope(Plus.SCOPE_PLUS_PROFILE)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
                .build();
    }

    @Override
    public void login(final Context context, LoginCallback callback) {
        // Stored first so that onConnected, onConnectionFailed and onActivityResult can answer it
        // later.
        this.loginCallback = callback;
        final int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);

        if (connectionResult != null) {
            if (errorCode == ConnectionResult.SUCCESS) {

                try {
                    // The context is cast to Activity. The RC_SIGN_IN result comes back through
                    // onActivityResult.
                    connectionResult.startResolutionForResult((Activity) context, RC_SIGN_IN);
                } catch (IntentSender.SendIntentException e) {
                    // Fetch a new result to start.
                    client.connect();
                }

            } else {
                // Return the error code.
                callback.onError(new JSONObject());

                showErrorDialog(context);
            }
        } else {

            // trigger the connection
            client.connect();
        }
    }

    /**
     * Shows nothing when availability is SUCCESS. Recoverable errors get the platform dialog,
     * which casts context to Activity; other errors get a plain cancelable message.
     */
    private void showErrorDialog(Context context) {
        final int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);

        if (errorCode != ConnectionResult.SUCCESS) {
            Dialog dialog;

            if (GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {
                dialog = GooglePlayServicesUtil.getErrorDialog(
                        errorCode,
                        (Activity) context, RC_ERROR_DIALOG);
            } else {
                String errorString = "Sign in with Google is not available.";
                dialog = new AlertDialog.Builder(context)
                        .setMessage(errorString)
                        .setCancelable(true)
                        .create();
            }

            // Show the error dialog
            dialog.show();
        }
    }

    @Override
    public void logout(Context context, LogoutListener callback) {
        // The listener is notified in every case, including a null client or when
        // client.isConnected() is false.
        if (client != null && client.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(client);
            client.disconnect();
            client.connect();
        }

        callback.onLogout();
    }

    @Override
    public void fetchUserInfo(Context context, LoginCallback callback) {
        // When client.isConnected() is false, the error is reported at once with an empty JSON object.
        if (client.isConnected()) {
            new AsyncGetLoginStatus(this, callback).execute();
        } else {
            callback.onError(new JSONObject());
        }
    }

    @Override
    public void share(Context context, String message, ShareListener callback) {
        // no implementation
    }

    @Override
    public void invite(Context context, InviteCallback callback) {
        // no implementation
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

        if ((requestCode == RC_SIGN_IN || requestCode == RC_ERROR_DIALOG) &&
                resultCode == Activity.RESULT_OK) {
            if (!client.isConnected() && !client.isConnecting()) {
                client.connect();
            }
        }

        // Uses the stored currentActivity and loginCallback, not the activity argument.
        if (requestCode == FETCH_ACCESS_TOKEN_REQUEST_CODE
                && resultCode == Activity.RESULT_OK
                && loginCallback != null) {

            // the auth token has been locally granted, so just call the default logic
            // once again.
            fetchUserInfo(currentActivity, loginCallback);
        }
    }

    @Override
    public void onResume(Activity activity) {
        this.currentActivity = activity;
        client.connect();
    }

    @Override
    public void onPause(Activity activity) {
        this.currentActivity = null;
        client.disconnect();
    }

    /**
     * Runs from AsyncGetLoginStatus.doInBackground. Returns "" on any failure, and an empty token
     * is reported there as an error.
     */
    final String fetchAccessToken(Activity activity) {
        final Context context = this.context;
        String accessToken = "";

        try {
             accessToken = GoogleAuthUtil.getToken(context,
                    Plus.AccountApi.getAccountName(client), "oauth2:profile email");

            // Clearing here stops a later onConnected from fetching user info again.
            loginCallback = null;

        } catch (IOException transientEx) {
            // Network or server error
            transientEx.printStackTrace();
        } catch (UserRecoverableAuthException e) {
            // With no activity the permission prompt is skipped. When the prompt is shown, its
            // result re-runs fetchUserInfo through onActivityResult.
            if (activity != null) {
                // recover (prompt for permission)
                activity.startActivityForResult(e.getIntent(),
                        FETCH_ACCESS_TOKEN_REQUEST_CODE);
            }
        } catch (GoogleAuthException authEx) {
            authEx.printStackTrace();
        }

        return accessToken;
    }

    @Override
    public void onConnected(Bundle bundle) {

        // check if the login callback has been passed over and retrieve the
        // user's info.
        if (loginCallback != null) {
            fetchUserInfo(currentActivity, loginCallback);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Only the value 1 calls client.connect(); every other value is ignored.
        switch (i) {
            case 1:
                client.connect();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // notify the pending login callback of the failure
        if (loginCallback != null) {
            // Cleared right after, so each pending callback gets at most one error from here.
            loginCallback.onError(new JSONObject());
            loginCallback = null;
        }

        this.connectionResult = connectionResult;
    }
}
