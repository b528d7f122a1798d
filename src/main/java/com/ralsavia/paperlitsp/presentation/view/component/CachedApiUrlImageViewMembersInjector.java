/*
 * Fills the injectable fields of a CachedApiUrlImageView for Dagger: the inherited fields first
 * through the superclass injector, then the session store from its provider.
 */
package com.ralsavia.paperlitsp.presentation.view.component;

import com.ralsavia.data.user.SessionStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CachedApiUrlImageViewMembersInjector implements MembersInjector<CachedApiUrlImageView> {
  private final MembersInjector<CachedUrlImageView> superInjector;
  private final Provider<SessionStore> tokenProviderProvider;

  public CachedApiUrlImageViewMembersInjector(MembersInjector<CachedUrlImageView> superInjector, Provider<SessionStore> tokenProviderProvider) {
    // These asserts only take effect when the JVM runs with assertions enabled.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert tokenProviderProvider != null;
    this.tokenProviderProvider = tokenProviderProvider;
  }

  @Override
  public void injectMembers(CachedApiUrlImageView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected before tokenProvider, and get() is called again on every
    // injection.
    superInjector.injectMembers(instance);
    instance.tokenProvider = tokenProviderProvider.get();
  }

  public static MembersInjector<CachedApiUrlImageView> create(MembersInjector<CachedUrlImageView> superInjector, Provider<SessionStore> tokenProviderProvider) {
    return new CachedApiUrlImageViewMembersInjector(superInjector, tokenProviderProvider);
  }
}
