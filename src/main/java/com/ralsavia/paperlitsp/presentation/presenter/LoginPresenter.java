/*
 * Drives sign-in for a view. Credentials, either typed in or taken from a Google SocialConnector,
 * are wrapped as JSON and sent to RalsaviaApiService.authenticateUser on the TaskExecutor. Results
 * and errors come back to the view as tasks posted to the TaskRunner. After a successful login or
 * account check, billing is bound for one refresh. attachView must come before loginWithJson,
 * onLoginSuccessCallback and onPause, which use the view or connector without a null check.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralsavia.billing.services.BillingSPService;
import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.social.connect.SocialConnector;
import com.ralsavia.paperlitsp.presentation.view.ActivityProvider;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;
import com.ralsavia.reader.social.LoginCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter {
    /**
     * Value of the loginType field for username and password logins.
     */
    private static String customLoginType = "custom/generic";
    final Context context;
    final RalsaviaApiService client;
    SocialConnector googleAuth;
    /**
     * Package-visible so GoogleAuthListener can send it as the loginType of Google logins.
     */
    static String googleLoginType = "oauth2/google";
    ActivityProvider view;
    private final TaskExecutor executor;
    private final TaskRunner store;
    /**
     * Created once with the presenter and passed to every connector that startGoogleAuth builds.
     */
    private LoginCallback googleListener = new GoogleAuthListener(this);

    public void onStop() {
        if (this.googleAuth != null) {
            // Disconnects before clearing the view; with the view null, queued NotifyErrorRunnable
            // tasks skip all UI work.
            this.googleAuth.disconnect();
        }
        this.view = null;
    }

    public LoginPresenter(Context context, RalsaviaApiService client, TaskExecutor executor, TaskRunner store) {
        this.context = context;
        this.client = client;
        this.store = store;
        this.executor = executor;
    }

    public void attachView(ActivityProvider _view) {
        this.view = _view;
        startGoogleAuth(this.view.getHostActivity());
    }

    public void startGoogleAuth(Activity activity) {
        // Replaces the googleAuth field, which onStop, onActivityResult, onPause and the callbacks
        // then use.
        this.googleAuth = new SocialConnector(activity, this.googleListener);
        this.googleAuth.connect();
    }

    public void loginWithCredentials(String username, String password) {
        JSONObject credentials = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            // Builds {"credentials":{"username":u,"password":p},"loginType":"custom/generic"};
            // org.json drops a key whose value is null, so a null username sends no username
            // field.
            credentials.put("username", username);
            credentials.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            json.put("credentials", credentials);
            json.put("loginType", customLoginType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loginWithJson(json);
    }

    public void onLoginSuccessCallback() {
        this.view.hideProgress();
        this.googleAuth.share(new LoginLogoutCallback(this));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.googleAuth != null) {
            // Results arriving before a connector exists are ignored.
            this.googleAuth.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void onPause() {
        this.googleAuth.login();
    }

    void loginWithJson(JSONObject json) {
        this.view.hideProgress();
        // The API call itself runs through the executor as a LoginWithJsonRunnable.
        this.executor.execute(new LoginWithJsonRunnable(this, json));
    }

    void notifyError(final String error) {
        // All view updates from login work go through the TaskRunner; a null error shows no
        // message and only updates progress.
        this.store.post(new NotifyErrorRunnable(this, error));
    }

    final void showLoggedIn() {
        this.executor.execute(new LoggedInRunnable(this));
    }

    void bindBilling(Context context, boolean refresh, boolean checkSubscriptions) {
        // The same context binds the service and is later used by the connection to unbind;
        // refresh and checkSubscriptions become the two arguments of the service's refresh call.
        BillingSPService.bind(context, new BillingServiceConnection(this, refresh, checkSubscriptions, context));
    }
}
