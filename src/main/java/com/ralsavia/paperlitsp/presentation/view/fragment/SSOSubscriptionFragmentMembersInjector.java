/*
 * Fills an SSOSubscriptionFragment. superInjector sets the BaseRetainedFragment fields, then
 * presenter comes from the BillingPresenter provider. An instance keeps only its providers, so one
 * injector can serve many fragments.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.paperlitsp.presentation.presenter.BillingPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SSOSubscriptionFragmentMembersInjector implements MembersInjector<SSOSubscriptionFragment> {
  private final MembersInjector<BaseRetainedFragment> superInjector;
  private final Provider<BillingPresenter> presenterProvider;

  /**
   * The asserts act only when assertions are enabled. Without them a null argument is stored and
   * fails at injection time.
   */
  public SSOSubscriptionFragmentMembersInjector(MembersInjector<BaseRetainedFragment> superInjector, Provider<BillingPresenter> presenterProvider) {{
    assert superInjector != null;
    this.superInjector = superInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;

  }}

  @Override
  public void injectMembers(SSOSubscriptionFragment instance) {
    // Null is rejected before the parent fields are set, so a fragment is never half injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<SSOSubscriptionFragment> create(MembersInjector<BaseRetainedFragment> superInjector, Provider<BillingPresenter> presenterProvider) {
    return new SSOSubscriptionFragmentMembersInjector(superInjector, presenterProvider);
  }
}
