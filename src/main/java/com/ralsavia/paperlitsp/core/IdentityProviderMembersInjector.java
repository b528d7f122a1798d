/*
 * Fills the settings field of an IdentityProvider by calling get() on an AppConfiguration provider
 * each time injectMembers runs. Both create and the constructor only capture that provider.
 */
package com.ralsavia.paperlitsp.core;

import com.ralsavia.data.model.AppConfiguration;

public final class IdentityProviderMembersInjector implements dagger.MembersInjector<IdentityProvider> {
  private final javax.inject.Provider<AppConfiguration> settingsProvider;

  public IdentityProviderMembersInjector(javax.inject.Provider<AppConfiguration> settingsProvider) {
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public void injectMembers(IdentityProvider instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The null check above runs first, so a null instance throws NullPointerException before the
    // provider is asked for anything.
    instance.settings = settingsProvider.get();
  }

  public static dagger.MembersInjector<IdentityProvider> create(javax.inject.Provider<AppConfiguration> settingsProvider) {
    return new IdentityProviderMembersInjector(settingsProvider);
  }
}
