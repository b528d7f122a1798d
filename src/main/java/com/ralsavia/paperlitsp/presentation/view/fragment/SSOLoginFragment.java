/*
 * Shows a login screen whose options depend on the configured login scopes: an email and password
 * form for "custom/generic", and a Google button for "oauth2/google" once GET_ACCOUNTS is granted.
 * onCreateView binds the views, may request the permission, then runs checkLoginOptions;
 * onRequestPermissionsResult runs it again. onActivityCreated registers the fragment with the host
 * activity and attaches it to a LoginPresenter, which receives forwarded activity results and
 * credential logins. onDestroy stops the presenter and unregisters.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.common.SignInButton;
import com.ralsavia.android.manchestercity.R;
import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.presentation.presenter.LoginPresenter;
import com.ralsavia.paperlitsp.presentation.view.ActivityResultListener;
import com.ralsavia.paperlitsp.presentation.view.ActivityResultRegistry;
import com.ralsavia.paperlitsp.presentation.view.ActivityProvider;
import com.ralsavia.paperlitsp.presentation.view.activity.PPNativeHomeActivity;

public class SSOLoginFragment extends BaseRetainedFragment
        implements ActivityProvider, ActivityResultListener {

    /**
     * Neither is set in this class; loginConfig must be non-null by onCreateView, since
     * checkLoginOptions reads its scopes there.
     */
    LoginPresenter presenter;
    AppConfiguration loginConfig;

    /**
     * The host activity cast in onAttach; it is registered in onActivityCreated and cleared in
     * onDestroy.
     */
    private ActivityResultRegistry host;

    @InjectView(R.id.login_layout_edittext_email)
    EditText emailEditText;
    @InjectView(R.id.login_layout_edittext_psw)
    EditText pswEditText;
    @InjectView(R.id.ralsavia_sign_in_button)
    Button ppSignInButton;
    @InjectView(R.id.social_login)
    LinearLayout socialLogin;
    @InjectView(R.id.custom_login)
    LinearLayout customLogin;
    @InjectView(R.id.login_divider)
    LinearLayout dividerLogin;
    @InjectView(R.id.plus_sign_in_button)
    SignInButton googleButton;

    /**
     * Starts true so that below API 23, where no runtime check is made, only the scope decides the
     * Google option; it becomes false when the runtime check fails and true again only on a
     * granted result.
     */
    private boolean permissionGranted = true;
    private Object uiLock = new Object();
    /**
     * One watcher instance is shared by both text fields.
     */
    private TextWatcher textWatcher = new SSOLoginTextWatcher(this);

//----------------- Lifecycle Methods -----------------//

    public static SSOLoginFragment newInstance() {
        return new SSOLoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sso_login, container, false);
        ButterKnife.inject(this, view);
        // Runtime permissions exist only from Android M; e.g. on API 23 with GET_ACCOUNTS denied,
        // permissionGranted turns false before checkLoginOptions runs, so the Google section stays
        // hidden until a grant is reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                permissionGranted = false;
                // 2012: request code of the GET_ACCOUNTS permission request
                requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 2012);
            }
        }
        checkLoginOptions();
        return view;
    }

    /**
     * Scopes match case-insensitively, so "OAUTH2/Google" also counts; unknown scopes are ignored,
     * and an empty list leaves both sections at their layout visibility. The method only ever
     * makes sections visible, so running it again after the permission result can add the Google
     * section but never hide one.
     */
    private void checkLoginOptions() {
        for (String scope : loginConfig.getLoginScopes()) {
            if (scope.equalsIgnoreCase("oauth2/google") && permissionGranted) {
                showSocialLogin();
            }
            if (scope.equalsIgnoreCase("custom/generic")) {
                showCustomLogin();
            }
        }
        updateDividerVisibility();
    }

    /**
     * Turns the divider on only when both sections are visible; otherwise its visibility is left
     * unchanged.
     */
    private void updateDividerVisibility() {
        if (customLogin.getVisibility() == View.VISIBLE && socialLogin.getVisibility() == View.VISIBLE) {
            dividerLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both fields report edits to the same SSOLoginTextWatcher.
     */
    private void showCustomLogin() {
        customLogin.setVisibility(View.VISIBLE);
        emailEditText.addTextChangedListener(textWatcher);
        pswEditText.addTextChangedListener(textWatcher);
    }

    private void showSocialLogin() {
        socialLogin.setVisibility(View.VISIBLE);
        googleButton.setSize(SignInButton.SIZE_WIDE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration waits until the activity exists; onAttach only stores the reference.
        host.register(this);
        initPresenters();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time with ClassCastException if the activity is not an
        // ActivityResultRegistry, because onActivityCreated and onDestroy rely on host.
        try {
            host = (ActivityResultRegistry) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement ForwardActivityResult.");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the view injector's reset, so no stale views are
        // kept after the hierarchy is destroyed.
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onStop();
        // After unregistering, host is nulled so the fragment keeps no reference to the activity.
        if (host != null) {
            host.unregister(this);
        }
        host = null;
    }

    private void initPresenters() {
        Injector.inject(this);
        // Attaching this view lets the presenter call back through the ActivityProvider methods
        // below.
        presenter.attachView(this);
    }

//----------------- ActivityProvider Methods -----------------//

    @Override
    public void hideProgress() {
        synchronized (uiLock) {
            ((PPNativeHomeActivity) getActivity()).setLoadingVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProgress() {
        synchronized (uiLock) {
            ((PPNativeHomeActivity) getActivity()).setLoadingVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String message) {
        // Clears the password field; e.g. pressing sign in with the email empty wipes the typed
        // password.
        pswEditText.setText("");
    }

    @Override
    public Context getContext() {
        return getActivity().getApplicationContext();
    }

//----------------- Listeners Methods -----------------//

    @OnClick(R.id.plus_sign_in_button)
    public void onGooglePlusLoginButtonPressed() {
        presenter.onPause();
    }

    @OnClick(R.id.ralsavia_sign_in_button)
    public void onRalsaviaLoginButtonPressed() {
        // Both fields must be non-empty; TextUtils.isEmpty rejects only null or zero length, so a
        // password of a single space still reaches loginWithCredentials.
        String psw = pswEditText.getText().toString();
        String email = emailEditText.getText().toString();
        if (!TextUtils.isEmpty(psw) && !TextUtils.isEmpty(email)) {
            presenter.loginWithCredentials(email, psw);
        } else {
            showMessage("Please fill account data");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        // Results forwarded by the host registry are passed unchanged to the presenter.
        presenter.onActivityResult(requestCode, resultCode, returnedIntent);
    }

    /**
     * Returns the attached activity, or null once the fragment is detached.
     */
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 2012 is handled; other codes do nothing. An empty grantResults, as
        // when the request is cancelled, leaves permissionGranted false, but the options are
        // re-evaluated either way.
        switch (requestCode) {
            case 2012: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = true;
                }
                checkLoginOptions();
                break;
            }
        }
    }
}
