/*
 * Receives session-check results and posts the matching task through the presenter's UI runner. A
 * valid session shows a started message; an invalid one shows the error's token text.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import com.ralsavia.api.client.SessionCallback;
import com.ralsavia.auth.key.KeyProvider;

class SessionListener implements SessionCallback {
    final SocialLoginPresenter presenter;

    SessionListener(SocialLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onValid() {
        presenter.uiExecutor.post(new CustomSessionStartedTask(this));
    }

    @Override
    public void onInvalid(KeyProvider error) {
        presenter.uiExecutor.post(new SessionSuccessTask(this, error));
    }

}
