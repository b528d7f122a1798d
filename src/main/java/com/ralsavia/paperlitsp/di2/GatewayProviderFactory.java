package com.ralsavia.paperlitsp.di2;

import com.ralsavia.data.api.ApiClient;
import com.ralsavia.data.api.ApiService;

public final class GatewayProviderFactory implements b.a.a_2 {
  private final AppModule module;

  private final e.a.a_2<ApiClient> providerProvider;

  public GatewayProviderFactory(
      AppModule module, e.a.a_2<ApiClient> providerProvider) {
    // Asserts are checked only when assertions are enabled at runtime; otherwise a null module
    // fails later, in get().
    assert module != null;
    this.module = module;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  public ApiService get() {
    // The ApiClient is fetched on every get(), and provideGateway returns it as the ApiService.
    ApiService provided = module.provideGateway(providerProvider.b());
    if (provided == null) {
      // A null from the module becomes an immediate exception, so callers never receive null.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static b.a.a_2<ApiService> create(
      AppModule module, e.a.a_2<ApiClient> providerProvider) {
    return new GatewayProviderFactory(module, providerProvider);
  }
}
