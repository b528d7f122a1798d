/*
 * Drives a login screen with two paths. Credential login, session checks and session ending are
 * queued as tasks on the executor; their results come back through SessionListener and are posted
 * to the UI runner. Social login works lazily: connectGplus binds SocialService, and
 * SocialServiceConnection hands the service to setupGplus, which takes the "gplus" handler,
 * resumes it and calls connectGplus again to log in. The view must be attached with attachView
 * before checkLogin, detachView or setupGplus can use it.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.api.client.SessionCallback;
import com.ralsavia.paperlitsp.presentation.view.ActivityMessageView;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;
import com.ralsavia.reader.service.SocialService;
import com.ralsavia.reader.social.LoginCallback;
import com.ralsavia.reader.social.NoopLogoutListener;
import com.ralsavia.reader.social.SocialPlatform;
import com.ralsavia.reader.util.debug.Logger;

public class SocialLoginPresenter {
    final TaskRunner uiExecutor;
    private final TaskExecutor executor;
    RalsaviaApiService loginInteractor;
    ActivityMessageView loginView;
    Context context;
    private SocialPlatform socialService;
    /**
     * These callback objects are created once per presenter and reused, so every bind, login and
     * session check hands the same instances out.
     */
    private ServiceConnection socialConnection = new SocialServiceConnection(this);
    private LoginCallback gplusCallback = new GplusLoginCallback(this);
    SessionCallback sessionListener = new SessionListener(this);

    public SocialLoginPresenter(Context context,
                                RalsaviaApiService loginInteractor,
                                TaskExecutor executor,
                                TaskRunner uiExecutor) {
        this.context = context;
        this.loginInteractor = loginInteractor;
        this.executor = executor;
        this.uiExecutor = uiExecutor;
    }

    public void start() {
    }

    public void stop() {
    }

    public void attachView(ActivityMessageView view) {
        this.loginView = view;
    }

    public void connectGplus(Context context) {
        // socialService is null until setupGplus runs: the social service is bound first, and its
        // connection runs setupGplus, which comes back here.
        if (socialService == null) {
            this.context.bindService(new Intent(this.context, SocialService.class), socialConnection, Context.BIND_AUTO_CREATE);
            return;
        }
        socialService.login(context, gplusCallback);
    }

    public void login(String username, String password) {
        executor.execute(new CredentialsLoginTask(this, username, password));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (socialService != null) {
            // Results reach the handler only after setupGplus has created it. Earlier results are
            // dropped, and the handler's first argument is passed as null.
            socialService.onActivityResult(null, requestCode, resultCode, data);
        }
    }

    public void detachView() {
        if (socialService != null) {
            // The handler is paused with the attached view's activity before the view is dropped,
            // so a view must still be attached whenever a handler exists.
            socialService.onPause(loginView.getActivity2());
        }
        loginView = null;
    }


    public void checkLogin() {
        // The session check is only queued here, so the broadcast is sent without waiting for its
        // result. loginView must be attached, because its activity is used to get the broadcast
        // manager.
        checkSession(sessionListener);
        Logger.debug("PP login: login check intent sent");
        android.support.v4.content.LocalBroadcastManager.getInstance(loginView.getActivity2())
                .sendBroadcast(new Intent("SPSignInActivity.loginStarted"));
    }

    public void onStart() {

        // Any existing handler is logged out and cleared before the session-ending task is queued,
        // so a later connectGplus binds the social service again.
        disconnectGplus();
        loginSocial();
    }

    public void loginSocial() {

        executor.execute(new LoginCheckTask(this));
    }

    public void disconnectGplus() {
        if (socialService != null) {
            socialService.logout(context, new NoopLogoutListener());
        }
        // The handler is cleared even when none existed, so after this the next connectGplus
        // always goes through a fresh bind.
        socialService = null;
    }

    public void checkSession(SessionCallback callback) {
        // ItemRunnable receives this presenter and the given callback. checkLogin passes the
        // shared sessionListener, whose results are posted to the UI runner.
        executor.execute(new ItemRunnable(this, callback));
    }


    void setupGplus(Context context, SocialService socialService) {
        // A connection that arrives after detachView is ignored. SocialServiceConnection has
        // already unbound, so the next connectGplus binds again.
        if (loginView == null) {
            return;
        }
        // The new handler is resumed with the current activity before login, so nothing is set up
        // while no loginView is attached.
        this.socialService = socialService.getShareHandler("gplus");
        this.socialService.onResume(loginView.getActivity2());
        // socialService is now non-null, so this call goes straight to the handler's login with
        // the gplusCallback instead of binding again.
        connectGplus(context);
    }
}
