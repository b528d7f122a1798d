package com.ralsavia.reader.util.cache;

import dagger.MembersInjector;
import com.ralsavia.reader.cache.CacheListener;
import javax.inject.Provider;

public final class UrlCacheMembersInjector implements MembersInjector<PageCache> {
  private final Provider<CacheListener> provider;

  public UrlCacheMembersInjector(Provider<CacheListener> provider) {
    // This check runs only when assertions are enabled. Otherwise a null provider fails later, in
    // injectMembers.
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public void injectMembers(PageCache instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The downloadQueue field receives the CacheListener that the provider supplies.
    instance.cache = provider.get();
  }

  public static MembersInjector<PageCache> create(Provider<CacheListener> provider) {
    return new UrlCacheMembersInjector(provider);
  }

}
