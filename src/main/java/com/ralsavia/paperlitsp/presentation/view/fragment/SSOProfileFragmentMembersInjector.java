/*
 * Dagger members injector for SSOProfileFragment. Callers get one from create and then call
 * injectMembers on each fragment. Besides the fields named in the comment below, it also sets
 * presenter from presenterProvider.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.data.user.ConnectionProvider;
import com.ralsavia.paperlitsp.core.image.ImageLoader;
import com.ralsavia.paperlitsp.presentation.presenter.LoginPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects the BaseRetainedFragment members first. imageLoaderProvider then supplies imageLoader and
 * sessionProvider supplies session.
 */
public final class SSOProfileFragmentMembersInjector implements MembersInjector<SSOProfileFragment> {
  private final MembersInjector<BaseRetainedFragment> superInjector;
  private final Provider<LoginPresenter> presenterProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<ConnectionProvider> sessionProvider;

  /**
   * Java assert statements are skipped unless assertions are enabled. In a normal run a null
   * provider is accepted here and fails only when injectMembers calls get on it.
   */
  public SSOProfileFragmentMembersInjector(MembersInjector<BaseRetainedFragment> superInjector, Provider<LoginPresenter> presenterProvider, Provider<ImageLoader> imageLoaderProvider, Provider<ConnectionProvider> sessionProvider) {{
    assert superInjector != null;
    this.superInjector = superInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }}

  @Override
  public void injectMembers(SSOProfileFragment instance) {
    // A null fragment is rejected before any field is touched, so no fragment is ever half
    // injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    // get is called on every injection. Whether fragments share one presenter depends on how the
    // provider is bound, not on this class.
    instance.presenter = presenterProvider.get();
    instance.imageLoader = imageLoaderProvider.get();
    instance.session = sessionProvider.get();
  }

  public static MembersInjector<SSOProfileFragment> create(MembersInjector<BaseRetainedFragment> superInjector, Provider<LoginPresenter> presenterProvider, Provider<ImageLoader> imageLoaderProvider, Provider<ConnectionProvider> sessionProvider) {
    return new SSOProfileFragmentMembersInjector(superInjector, presenterProvider, imageLoaderProvider, sessionProvider);
  }
}
