/*
 * Dagger members injector for PageCache. Each injectMembers call sets the instance's cache field
 * to a CacheListener from the provider, and create builds an injector around a given provider.
 */
package com.ralsavia.reader.util.cache;

import dagger.MembersInjector;
import com.ralsavia.reader.cache.CacheListener;
import javax.inject.Provider;

public final class UrlCacheMembersInjector implements MembersInjector<PageCache> {
  private final Provider<CacheListener> cacheProvider;

  public UrlCacheMembersInjector(Provider<CacheListener> cacheProvider) {
    // The assert checks only when assertions are enabled; otherwise a null provider fails with a
    // NullPointerException at the first injection.
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public void injectMembers(PageCache instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The cache field receives the CacheListener that the provider supplies.
    instance.cache = cacheProvider.get();
  }

  public static MembersInjector<PageCache> create(Provider<CacheListener> cacheProvider) {
    return new UrlCacheMembersInjector(cacheProvider);
  }

}
