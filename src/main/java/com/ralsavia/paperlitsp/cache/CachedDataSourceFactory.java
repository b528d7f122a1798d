package com.ralsavia.paperlitsp.cache;

import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.reader.archive.IssueArchive;

/**
 * Builds a new CachedDataSource on every get(), each with empty caches. Callers that need shared
 * cache state must keep one instance.
 */
public final class CachedDataSourceFactory implements b.a.a_2 {
  private final e.a.a_2<RalsaviaApiService> apiProvider;

  private final e.a.a_2<IssueArchive> executorProvider;

  public CachedDataSourceFactory(
      e.a.a_2<RalsaviaApiService> apiProvider, e.a.a_2<IssueArchive> executorProvider) {
    // Checked only when assertions are enabled. Otherwise a null provider fails later in get().
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert executorProvider != null;
    this.executorProvider = executorProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  public CachedDataSource get() {
    return new CachedDataSource(apiProvider.b(), executorProvider.b());
  }

  public static b.a.a_2<CachedDataSource> create(
      e.a.a_2<RalsaviaApiService> apiProvider, e.a.a_2<IssueArchive> executorProvider) {
    return new CachedDataSourceFactory(apiProvider, executorProvider);
  }
}
