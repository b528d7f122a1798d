package com.ralsavia.hpubreader.core.ui.activity;

import android.support.v7.a.ag;

import com.ralsavia.reader.archive.IssueArchive;
import com.ralsavia.reader.cache.CacheListener;
import com.ralsavia.reader.favorites.storage.FavoriteStore;
import com.ralsavia.reader.util.LoadListener;

/**
 * Sets the four provider-backed fields of ReaderActivity, after the supertype injector has run.
 */
public final class ReaderActivityMembersInjector implements
        b.a_2<ReaderActivity> {
  private final b.a_2<ag> supertypeInjector;
  private final e.a.a_2<LoadListener> issueRendererProvider;
  /**
   * Names cross over: this provider fills issueManager, and issueManagerProvider fills
   * issueProvider.
   */
  private final e.a.a_2<IssueArchive> bookmarkLoaderProvider;
  private final e.a.a_2<CacheListener> issueManagerProvider;
  private final e.a.a_2<FavoriteStore> bookmarkStoreProvider;

  public ReaderActivityMembersInjector(
          b.a_2<ag> supertypeInjector,
          e.a.a_2<LoadListener> issueRendererProvider,
          e.a.a_2<IssueArchive> bookmarkLoaderProvider,
          e.a.a_2<CacheListener> issueManagerProvider,
          e.a.a_2<FavoriteStore> bookmarkStoreProvider) {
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
  public void a(ReaderActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own fields.
    supertypeInjector.a(instance);
    instance.issueRenderer = issueRendererProvider.b();
    instance.issueManager = bookmarkLoaderProvider.b();
    instance.issueProvider = issueManagerProvider.b();
    instance.bookmarkStore = bookmarkStoreProvider.b();
  }

  /**
   * Factory equivalent to the constructor, taking the same arguments in the same order.
   */
  public static b.a_2<ReaderActivity> create(
          b.a_2<ag> supertypeInjector,
          e.a.a_2<LoadListener> issueRendererProvider,
          e.a.a_2<IssueArchive> bookmarkLoaderProvider,
          e.a.a_2<CacheListener> issueManagerProvider,
          e.a.a_2<FavoriteStore> bookmarkStoreProvider) {
    return new ReaderActivityMembersInjector(supertypeInjector, issueRendererProvider, bookmarkLoaderProvider, issueManagerProvider, bookmarkStoreProvider);
  }
}
