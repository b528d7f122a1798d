/*
 * Fills ReaderActivity's injectable fields from dagger Providers. The constructor stores a
 * supertype injector and four providers; injectMembers runs the AppCompatActivity injector first,
 * then assigns issueRenderer, issueManager, issueProvider and bookmarkStore, each from one get
 * call on its provider. create is a static factory passing its arguments straight to the
 * constructor.
 */
package com.ralsavia.hpubreader.core.ui.activity;

import android.support.v7.app.AppCompatActivity;

import com.ralsavia.reader.archive.IssueArchive;
import com.ralsavia.reader.cache.CacheListener;
import com.ralsavia.reader.favorites.storage.FavoriteStore;
import com.ralsavia.reader.util.LoadListener;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class ReaderActivityMembersInjector implements
        MembersInjector<ReaderActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<LoadListener> issueRendererProvider;
  private final Provider<IssueArchive> issueManagerProvider;
  private final Provider<CacheListener> issueProviderProvider;
  private final Provider<FavoriteStore> bookmarkStoreProvider;

  public ReaderActivityMembersInjector(
          MembersInjector<AppCompatActivity> supertypeInjector,
          Provider<LoadListener> issueRendererProvider,
          Provider<IssueArchive> issueManagerProvider,
          Provider<CacheListener> issueProviderProvider,
          Provider<FavoriteStore> bookmarkStoreProvider) {
    // These checks use assert, so they run only when assertions are enabled; otherwise a null
    // provider fails later, at injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert issueRendererProvider != null;
    this.issueRendererProvider = issueRendererProvider;
    assert issueManagerProvider != null;
    this.issueManagerProvider = issueManagerProvider;
    assert issueProviderProvider != null;
    this.issueProviderProvider = issueProviderProvider;
    assert bookmarkStoreProvider != null;
    this.bookmarkStoreProvider = bookmarkStoreProvider;
  }

  @Override
  public void injectMembers(ReaderActivity instance) {
    // A null instance fails here with a clear message rather than inside the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected before the subclass fields.
    supertypeInjector.injectMembers(instance);
    // The target fields are protected, reachable here only because this injector sits in
    // ReaderActivity's package.
    instance.issueRenderer = issueRendererProvider.get();
    instance.issueManager = issueManagerProvider.get();
    instance.issueProvider = issueProviderProvider.get();
    instance.bookmarkStore = bookmarkStoreProvider.get();
  }

  public static MembersInjector<ReaderActivity> create(
          MembersInjector<AppCompatActivity> supertypeInjector,
          Provider<LoadListener> issueRendererProvider,
          Provider<IssueArchive> issueManagerProvider,
          Provider<CacheListener> issueProviderProvider,
          Provider<FavoriteStore> bookmarkStoreProvider) {
    return new ReaderActivityMembersInjector(supertypeInjector, issueRendererProvider, issueManagerProvider, issueProviderProvider, bookmarkStoreProvider);
  }
}
