/*
 * Dagger members injector for FolioData. It first lets the Issue injector fill the inherited
 * members, then assigns a parser obtained from the provider to loaderFactory. create() is the
 * factory entry point, and the assert checks on the constructor arguments run only when Java
 * assertions are enabled.
 */
package com.ralsavia.reader.folio;

import com.ralsavia.reader.cache.Issue;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FolioDataMembersInjector implements MembersInjector<FolioData> {
  private final MembersInjector<Issue> superInjector;
  private final Provider<FolioDataParser> loaderFactoryProvider;

  public FolioDataMembersInjector(MembersInjector<Issue> superInjector, Provider<FolioDataParser> loaderFactoryProvider) {
    assert superInjector != null;
    this.superInjector = superInjector;
    assert loaderFactoryProvider != null;
    this.loaderFactoryProvider = loaderFactoryProvider;
  }

  @Override
  public void injectMembers(FolioData instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    instance.loaderFactory = loaderFactoryProvider.get();
  }

  public static MembersInjector<FolioData> create(MembersInjector<Issue> superInjector, Provider<FolioDataParser> loaderFactoryProvider) {  
      return new FolioDataMembersInjector(superInjector, loaderFactoryProvider);
  }

}
