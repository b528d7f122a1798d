/*
 * Builds a new CachedDataSource on every get() call, using the API service and issue archive
 * supplied by its two injection providers; create() is the static way to obtain the factory.
 */
package com.ralsavia.paperlitsp.cache;

import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.reader.archive.IssueArchive;

public final class CachedDataSourceFactory implements dagger.internal.Factory<CachedDataSource> {
  private final javax.inject.Provider<RalsaviaApiService> apiProvider;

  private final javax.inject.Provider<IssueArchive> executorProvider;

  public CachedDataSourceFactory(
      javax.inject.Provider<RalsaviaApiService> apiProvider, javax.inject.Provider<IssueArchive> executorProvider) {
    // These asserts check the providers only when assertions are enabled; otherwise a null
    // provider fails later, at get().
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert executorProvider != null;
    this.executorProvider = executorProvider;
  }

  public CachedDataSource get() {
    return new CachedDataSource(apiProvider.get(), executorProvider.get());
  }

  public static dagger.internal.Factory<CachedDataSource> create(
      javax.inject.Provider<RalsaviaApiService> apiProvider, javax.inject.Provider<IssueArchive> executorProvider) {
    return new CachedDataSourceFactory(apiProvider, executorProvider);
  }
}
