/*
 * Runs sign-in as a chain of local broadcasts. Login-started, login-failed and app-list-loaded
 * show or hide the loading spinner, login success swaps the login fragment for the app list,
 * logout swaps it back, and selecting an application finishes with that broadcast's extras as the
 * OK result. Six receivers are registered in onResume and removed in onPause, so broadcasts sent
 * while paused are missed. Activity results delivered here are re-sent as a local broadcast, and
 * the injected presenter is exposed through getComponent.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralsavia.android.manchestercity.R;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.paperlitsp.presentation.presenter.SocialLoginPresenter;
import com.ralsavia.paperlitsp.presentation.view.fragment.PresenterComponentProvider;
import com.ralsavia.paperlitsp.presentation.view.fragment.SPAppListFragment;
import com.ralsavia.paperlitsp.presentation.view.fragment.SPLoginFragment;

/**
 * Activity for handling the login and the application selection.
 */
public class SPSignInActivity extends BaseConfigActivity implements PresenterComponentProvider {

    /**
     * Set by injection and cleared in onDestroy, after which getComponent returns null.
     */
    SocialLoginPresenter presenter;

    @InjectView(R.id.sign_in_activity_loading_spinner)
    FrameLayout loadingSpinner;

    private LocalBroadcastManager localBroadcastManager;

    private BroadcastReceiver loginSuccessReceiver = new LoginSuccessReceiver(this);
    private BroadcastReceiver applicationSelectedReceiver = new ApplicationSelectedReceiver(this);
    private BroadcastReceiver logoutReceiver = new LogoutReceiver(this);
    private BroadcastReceiver loginStartedReceiver = new LoginStartedReceiver(this);
    private BroadcastReceiver appListLoadedReceiver = new AppListLoadedReceiver(this);
    private BroadcastReceiver loginFailReceiver = new LoginFailReceiver(this);

    @Override
    protected void onConfigurationLoaded(Bundle bundle) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.inject, which looks up loadingSpinner in it.
        setContentView(R.layout.sign_in_activity_layout);
        Injector.inject(this);
        ButterKnife.inject(this);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        // Phones are locked to portrait; other devices keep any orientation.
        if (getResources().getBoolean(R.bool.is_phone)) {
           setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        showLoginFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This action is spelled Signin, unlike the other five, and must match the sender's
        // spelling exactly.
        localBroadcastManager.registerReceiver(loginSuccessReceiver, new IntentFilter(
                "SPSigninActivity.loginSuccess"));
        localBroadcastManager.registerReceiver(loginFailReceiver, new IntentFilter(
                "SPSignInActivity.loginFail"));
        localBroadcastManager.registerReceiver(loginStartedReceiver, new IntentFilter(
                "SPSignInActivity.loginStarted"));
        localBroadcastManager.registerReceiver(appListLoadedReceiver, new IntentFilter(
                "SPSignInActivity.appListLoaded"));
        localBroadcastManager.registerReceiver(applicationSelectedReceiver, new IntentFilter(
                "SPSignInActivity.applicationSelected"));
        localBroadcastManager.registerReceiver(logoutReceiver, new IntentFilter(
                "SPSignInActivity.logout"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        localBroadcastManager.unregisterReceiver(loginSuccessReceiver);
        localBroadcastManager.unregisterReceiver(loginFailReceiver);
        localBroadcastManager.unregisterReceiver(loginStartedReceiver);
        localBroadcastManager.unregisterReceiver(applicationSelectedReceiver);
        localBroadcastManager.unregisterReceiver(appListLoadedReceiver);
        localBroadcastManager.unregisterReceiver(logoutReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        broadcastActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends both codes under fixed keys and, when the result has extras, merges them in at the top
     * level. Example: request 5 with RESULT_CANCELED and null data sends a broadcast holding only
     * those two ints.
     */
    private void broadcastActivityResult(int requestCode, int resultCode, Intent data) {
        Intent broadcast = new Intent("SPSignInActivity.activityResult");
        broadcast.putExtra("SPSignInActivity.requestCode", requestCode);
        broadcast.putExtra("SPSignInActivity.resultCode", resultCode);
        // putExtras runs after the two codes are added, so an extra with the same key as either
        // one would overwrite it.
        if (data != null && data.getExtras() != null) {
            broadcast.putExtras(data.getExtras());
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }

    @Override
    protected void onConfigurationUpdated(Bundle bundle) {

    }

    /**
     * An existing fragment found by tag is reused along with its state; a new SPLoginFragment is
     * made only when none exists.
     */
    final void showLoginFragment() {
        String tag = "SPSigninActivity.loginFragment";
        Fragment fragment = findFragment(tag);
        if (fragment == null) {
            fragment = SPLoginFragment.newInstance();
        }
        replaceFragment(R.id.sign_in_activity_layout_container, fragment, tag);
    }

    /**
     * Same reuse-by-tag-then-replace pattern as showLoginFragment, for the app list.
     */
    final void showAppListFragment() {
        String tag = "SPSigninActivity.appListFragment";
        Fragment fragment = findFragment(tag);
        if (fragment == null) {
            fragment = SPAppListFragment.newInstance();
        }
        replaceFragment(R.id.sign_in_activity_layout_container, fragment, tag);
    }

    /**
     * On RESULT_OK, the splash screen reads the URL, token, projectId and bundleId extras from
     * this result.
     */
    void finishWithResult(Bundle resultData) {
        Intent result = new Intent();
        result.putExtras(resultData);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Fades over 50 ms with no offset. animateSpinner(View.VISIBLE) loads fade_in and shows the
     * spinner when the animation starts; GONE or INVISIBLE loads fade_out and hides the spinner
     * with GONE when it ends.
     */
    void animateSpinner(int visibility) {
        Animation.AnimationListener listener = createSpinnerListener(visibility);
        Animation animation = AnimationUtils.loadAnimation(this, animationFor(visibility));
        animation.setAnimationListener(listener);
        animation.setStartOffset(0);
        animation.setDuration(50l);
        loadingSpinner.startAnimation(animation);
    }

    private Animation.AnimationListener createSpinnerListener(final int visibility) {
        return new SpinnerAnimationListener(this, visibility);
    }

    /**
     * Only INVISIBLE and GONE map to fade_out; VISIBLE and any other value get fade_in.
     */
    private int animationFor(int visibility) {
        if(visibility == View.INVISIBLE || visibility == View.GONE) {
            return R.anim.fade_out;
        } else {
            return R.anim.fade_in;
        }
    }

    @OnClick(R.id.sign_in_activity_loading_spinner)
    public void onSpinnerClicked() {
        // no-op, this click event is ignored
    }

    @Override
    public SocialLoginPresenter getComponent() {
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter's view only when a presenter was injected, then drops the
        // reference.
        if (presenter != null) {
            presenter.detachView();
        }
        presenter = null;
    }
}
