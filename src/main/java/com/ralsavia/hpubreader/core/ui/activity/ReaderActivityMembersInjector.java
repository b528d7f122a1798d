package com.ralsavia.hpubreader.core.ui.activity;

import android.support.v7.app.AppCompatActivity;

import com.ralsavia.reader.archive.IssueArchive;
import com.ralsavia.reader.cache.CacheListener;
import com.ralsavia.reader.favorites.storage.FavoriteStore;
import com.ralsavia.reader.util.LoadListener;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Sets the four provider-backed fields of ReaderActivity, after the supertype injector has run.
 */
public final class ReaderActivityMembersInjector implements
        MembersInjector<ReaderActivity> {
  private final MembersInjector<AppCompatActivity> supertypeInjector;
  private final Provider<LoadListener> issueRendererProvider;
  /**
   * Names cross over: this provider fills issueManager, and issueManagerProvider fills
   * issueProvider.
   */
  private final Provider<IssueArchive> bookmarkLoaderProvider;
  private final Provider<CacheListener> issueManagerProvider;
  private final Provider<FavoriteStore> bookmarkStoreProvider;

  public ReaderActivityMembersInjector(
          MembersInjector<AppCompatActivity> supertypeInjector,
          Provider<LoadListener> issueRendererProvider,
          Provider<IssueArchive> bookmarkLoaderProvider,
          Provider<CacheListener> issueManagerProvider,
          Provider<FavoriteStore> bookmarkStoreProvider) {
    // These checks apply only when Java assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert issueRendererProvider != null;
    this.issueRendererProvider = issueRendererProvider;
    assert bookmarkLoaderProvider != null;
    this.bookmarkLoaderProvider = bookmarkLoaderProvider;
    assert issueManagerProvider != null;
    this.issueManagerProvider = issueManagerProvider;
    assert bookmarkStoreProvider != null;
    this.bookmarkStoreProvider = bookmarkStoreProvider;
  }

  @Override
  public void injectMembers(ReaderActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.issueRenderer = issueRendererProvider.get();
    instance.issueManager = bookmarkLoaderProvider.get();
    instance.issueProvider = issueManagerProvider.get();
    instance.bookmarkStore = bookmarkStoreProvider.get();
  }

  /**
   * Factory equivalent to the constructor, taking the same arguments in the same order.
   */
  public static MembersInjector<ReaderActivity> create(
          MembersInjector<AppCompatActivity> supertypeInjector,
          Provider<LoadListener> issueRendererProvider,
          Provider<IssueArchive> bookmarkLoaderProvider,
          Provider<CacheListener> issueManagerProvider,
          Provider<FavoriteStore> bookmarkStoreProvider) {
    return new ReaderActivityMembersInjector(supertypeInjector, issueRendererProvider, bookmarkLoaderProvider, issueManagerProvider, bookmarkStoreProvider);
  }
}
