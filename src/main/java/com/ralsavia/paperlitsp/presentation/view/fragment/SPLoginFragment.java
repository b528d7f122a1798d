/*
 * Runs a login form of email and password for a host activity that must implement
 * PresenterComponentProvider, whose component performs the login. The fragment casts the host in
 * onAttach, attaches itself to the component in onActivityCreated and forwards start, stop and
 * activity-result events to it. It reports progress as local broadcasts: login started, failed and
 * succeeded. Activity results come back as a broadcast, which is received only between onStart and
 * onStop.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.presentation.view.ActivityMessageView;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.debug.Logger;

public class SPLoginFragment extends BaseRetainedFragment implements ActivityMessageView {

    @InjectView(R.id.login_layout_edittext_email)
    EditText emailEditText;
    @InjectView(R.id.login_layout_edittext_psw)
    EditText pswEditText;
    @InjectView(R.id.ralsavia_sign_in_button)
    Button ppSignInButton;

    /**
     * Registered in onStart and unregistered in onStop, so results broadcast while the fragment is
     * stopped are missed.
     */
    private BroadcastReceiver resultReceiver = new SPLoginBroadcastReceiver(this);
    /**
     * One watcher instance is shared by the email and password fields.
     */
    private TextWatcher textWatcher = new SPLoginTextWatcher(this);

    TextView.OnEditorActionListener editorActionListener = new SPLoginEditorActionListener(this);

    /**
     * Set in onAttach, which runs before any other callback here that uses it.
     */
    private PresenterComponentProvider loginPresenter;

    /**
     * Returns the host activity, as Fragment.getActivity does, and is null while the fragment is
     * not attached.
     */
    @Override public Activity getActivity2() {
        return super.getActivity();
    }

    public static SPLoginFragment newInstance() {
        SPLoginFragment fragment = new SPLoginFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_sp_login, container, false);
        ButterKnife.inject(this, rootView);

        emailEditText.addTextChangedListener(textWatcher);
        pswEditText.addTextChangedListener(textWatcher);
        pswEditText.setOnEditorActionListener(editorActionListener);

        View socialButtons = rootView.findViewById(R.id.social_login);
        // INVISIBLE keeps the space of the social buttons in the layout. The hidden buttons
        // receive no taps.
        socialButtons.setVisibility(View.INVISIBLE);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs before onStart, so the component has this view attached before
        // onStart forwards to it.
        bindPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(resultReceiver, new IntentFilter("SPSignInActivity.activityResult"));
        loginPresenter.getComponent().onStart();
    }

    /**
     * This method verifies the presenter implemented by the Activity that is acting
     * as container of this Fragment
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The caught exception is not chained as the cause of the new one.
        try {
            loginPresenter = (PresenterComponentProvider)activity;
        } catch(ClassCastException e) {
            throw new ClassCastException("Activity must implement LoginPresenter.");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with stop in onPause.
        loginPresenter.getComponent().start();
    }

    @Override
    public void onPause() {
        super.onPause();
        loginPresenter.getComponent().stop();
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(resultReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void bindPresenter() {
        Injector.inject(this);
        loginPresenter.getComponent().attachView(this);
    }

    void handleActivityResult(Intent data) {
        // Missing extras default to 0. The whole Intent is passed on as the result data.
        int requestCode = data.getIntExtra("SPSignInActivity.requestCode", 0);
        int resultCode = data.getIntExtra("SPSignInActivity.resultCode", 0);
        loginPresenter.getComponent().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showMessage(String errMsg) {
        // Every call clears the password and sends loginFail, including the empty-field check in
        // onRalsaviaLoginButtonPressed. A toast is shown only when errMsg is not null.
        pswEditText.setText("");
        Intent logMsg = new Intent("SPSignInActivity.loginFail");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(logMsg);
        if (errMsg != null) {
            showToast(errMsg);
        }
    }

    @Override
    public void showMessage2(String message) {
        showToast(message);
        // Shows the message, announces success, then hides the keyboard for the fragment's root
        // view.
        Intent progressMessageData = new Intent("SPSigninActivity.loginSuccess");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(progressMessageData);
        PPUtilities.hideKeyboard(getContext(), (ViewGroup)getView());
    }

    @Override
    public Context getContext() {
        return getActivity().getApplicationContext();
    }

    @OnClick(R.id.ralsavia_sign_in_button)
    public void onRalsaviaLoginButtonPressed() {
        // The connectivity check runs first. Without a network only a toast appears: no loginFail
        // broadcast is sent and the password is kept.
        ConnectivityManager cm = (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm.getActiveNetworkInfo();
        boolean isNetConn = active != null && active.isConnectedOrConnecting();

        if(!isNetConn) {
            showToast(getContext().getString(R.string.err_login_no_conn));
            return;
        }

        String psw = pswEditText.getText().toString();
        String uname = emailEditText.getText().toString();
        // If either field is empty, login goes through showMessage, so the password is cleared and
        // loginFail is sent.
        if(TextUtils.isEmpty(psw) || TextUtils.isEmpty(uname)) {
            showMessage(getContext().getString(R.string.err_fill_account_data));
            return;
        }

        Logger.debug("Ralsavia login: login started intent sent");
        // loginStarted is broadcast before the presenter is asked to log in.
        Intent intent = new Intent("SPSignInActivity.loginStarted");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

        loginPresenter.getComponent().login(uname, psw);
    }

    @OnClick(R.id.plus_sign_in_button)
    public void onGooglePlusLoginButtonPressed() {
        Logger.debug("G+ login: login started intent sent");
        Intent intent = new Intent("SPSignInActivity.loginStarted");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

        // This path runs no connectivity or empty-field checks before handing off to the
        // component.
        loginPresenter.getComponent().connectGplus(getActivity());
    }

}
