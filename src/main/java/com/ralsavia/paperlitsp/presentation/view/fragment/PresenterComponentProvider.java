/*
 * Exposes a SocialLoginPresenter to callers through a single getter.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.paperlitsp.presentation.presenter.SocialLoginPresenter;

public interface PresenterComponentProvider {
  SocialLoginPresenter getComponent();
}
