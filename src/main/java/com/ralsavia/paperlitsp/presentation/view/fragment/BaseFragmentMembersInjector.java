/*
 * Builds a members injector from a parent Fragment injector and a ReaderLauncher provider. create
 * wraps the constructor so callers receive it through the MembersInjector interface.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import android.support.v4.app.Fragment;

import com.ralsavia.paperlitsp.core.launcher.ReaderLauncher;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for BaseRetainedFragment: the Fragment members are injected first, then the
 * reader launcher field.
 */
public final class BaseFragmentMembersInjector implements MembersInjector<BaseRetainedFragment> {
  private final MembersInjector<Fragment> superInjector;
  private final Provider<ReaderLauncher> injectorProvider;

  public BaseFragmentMembersInjector(MembersInjector<Fragment> superInjector,
      Provider<ReaderLauncher> injectorProvider) {
    // These assertions only run when the JVM has assertions enabled. With them off, a null
    // argument is stored and fails later, during injection.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert injectorProvider != null;
    this.injectorProvider = injectorProvider;
  }

  @Override
  public void injectMembers(BaseRetainedFragment instance) {
    // A null instance fails fast with an explicit message before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    // get is called on every injection, so whether fragments share one ReaderLauncher depends on
    // the provider's scope.
    instance.injector = injectorProvider.get();
  }

  public static MembersInjector<BaseRetainedFragment> create(
      MembersInjector<Fragment> superInjector,
      Provider<ReaderLauncher> injectorProvider) {
    return new BaseFragmentMembersInjector(superInjector, injectorProvider);
  }
}
