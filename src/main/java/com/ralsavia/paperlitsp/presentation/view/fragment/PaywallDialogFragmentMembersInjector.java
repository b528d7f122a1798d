/*
 * Injects a PaywallDialogFragment for Dagger by running the DialogFragment parent injector and
 * then setting the presenter and themeHelper fields from their providers. Each injectMembers call
 * asks the providers again, and the static create method is the factory for this injector.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.paperlitsp.presentation.presenter.PaywallPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PaywallDialogFragmentMembersInjector implements MembersInjector<PaywallDialogFragment> {
  private final MembersInjector<android.support.v4.app.DialogFragment> parentInjector;
  private final Provider<PaywallPresenter> presenterProvider;
  private final Provider<ThemeManager> themeHelperProvider;

  public PaywallDialogFragmentMembersInjector(MembersInjector<android.support.v4.app.DialogFragment> parentInjector, Provider<PaywallPresenter> presenterProvider, Provider<ThemeManager> themeHelperProvider) {
    // These asserts check for null providers only when assertions are enabled at runtime.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert themeHelperProvider != null;
    this.themeHelperProvider = themeHelperProvider;
  }

  @Override
  public void injectMembers(PaywallDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent injection comes first; a null instance has already thrown NullPointerException above.
    parentInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
    instance.themeHelper = themeHelperProvider.get();
  }

  public static MembersInjector<PaywallDialogFragment> create(MembersInjector<android.support.v4.app.DialogFragment> parentInjector, Provider<PaywallPresenter> presenterProvider, Provider<ThemeManager> themeHelperProvider) {
    return new PaywallDialogFragmentMembersInjector(parentInjector, presenterProvider, themeHelperProvider);
  }
}
