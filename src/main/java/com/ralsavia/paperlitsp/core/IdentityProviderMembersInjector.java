package com.ralsavia.paperlitsp.core;

import com.ralsavia.data.model.AppConfiguration;

public final class IdentityProviderMembersInjector implements b.a_2<IdentityProvider> {
  private final e.a.a_2<AppConfiguration> settingsProvider;

  /**
   * The null check on the provider is an assert, so it runs only when assertions are enabled. A
   * null instance always throws NullPointerException.
   */
  public IdentityProviderMembersInjector(e.a.a_2<AppConfiguration> settingsProvider) {
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public void a(IdentityProvider instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settings = settingsProvider.b();
  }

  public static b.a_2<IdentityProvider> create(e.a.a_2<AppConfiguration> settingsProvider) {
    return new IdentityProviderMembersInjector(settingsProvider);
  }
}
