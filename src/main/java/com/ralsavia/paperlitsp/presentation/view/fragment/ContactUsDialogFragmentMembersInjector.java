/*
 * Injects a ContactUsDialogFragment by first running the DialogFragment injector and then setting
 * its presenter from a PurchasePresenter provider. create is a static factory that returns the
 * same injector through the MembersInjector interface.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.support.v4.app.DialogFragment;

import com.ralsavia.paperlitsp.presentation.presenter.PurchasePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ContactUsDialogFragmentMembersInjector implements
    MembersInjector<ContactUsDialogFragment> {
  private final MembersInjector<DialogFragment> superInjector;
  private final Provider<PurchasePresenter> presenterProvider;

  public ContactUsDialogFragmentMembersInjector(MembersInjector<DialogFragment> superInjector,
                                            Provider<PurchasePresenter> presenterProvider) {
    // These checks only run with assertions enabled. With them off, a null argument is stored and
    // fails on the first injection.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ContactUsDialogFragment instance) {
    // A null instance is rejected before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent members are set first, so they are in place before the presenter is assigned.
    superInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ContactUsDialogFragment> create(
      MembersInjector<DialogFragment> superInjector,
      Provider<PurchasePresenter> presenterProvider) {
    return new ContactUsDialogFragmentMembersInjector(superInjector, presenterProvider);
  }
}
