/*
 * Dagger factory for RalsaviaApiService, built from an AppModule and a provider of
 * RalsaviaApiClient; get() feeds the client into AppModule.provideGateway and returns the
 * resulting service.
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.api.client.RalsaviaApiClient;
import com.ralsavia.api.client.RalsaviaApiService;

public final class GatewayProviderFactory implements dagger.internal.Factory<RalsaviaApiService> {
  private final AppModule module;

  private final javax.inject.Provider<RalsaviaApiClient> providerProvider;

  public GatewayProviderFactory(
      AppModule module, javax.inject.Provider<RalsaviaApiClient> providerProvider) {
    // The constructor's null checks are assert statements, so they run only when assertions are
    // enabled.
    assert module != null;
    this.module = module;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  public RalsaviaApiService get() {
    // The RalsaviaApiClient is fetched on every get(), and provideGateway returns it as the RalsaviaApiService.
    RalsaviaApiService provided = module.provideGateway(providerProvider.get());
    // A null gateway from the module ends in a NullPointerException instead of a null service.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<RalsaviaApiService> create(
      AppModule module, javax.inject.Provider<RalsaviaApiClient> providerProvider) {
    return new GatewayProviderFactory(module, providerProvider);
  }
}
