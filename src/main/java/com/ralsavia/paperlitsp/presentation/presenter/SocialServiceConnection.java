/*
 * Handles the bind started by SocialLoginPresenter.connectGplus. It unbinds at once, takes the
 * SocialService from its binder, and hands it to setupGplus with the presenter's context.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralsavia.reader.service.SocialService;
import com.ralsavia.reader.service.SocialServiceBinder;

class SocialServiceConnection implements ServiceConnection {

    final SocialLoginPresenter presenter;


    SocialServiceConnection(SocialLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The connection is released before the service is used. Each later connectGplus that
        // finds no handler therefore starts a new bind rather than reusing this one.
        presenter.context.unbindService(this);
        SocialService socialService = ((SocialServiceBinder) service).getService();
        presenter.setupGplus(presenter.context, socialService);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
