/*
 * Dagger members injector for SPBookmarkViewHolder. It first runs the supertype injector for
 * RecyclerView.ViewHolder, then fills the holder's titleResolver field with a CachedDataSource
 * taken from the provider. The static create method only wraps the constructor.
 */
package com.ralsavia.paperlitsp.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;

import com.ralsavia.paperlitsp.cache.CachedDataSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookmarkViewHolderMembersInjector
    implements MembersInjector<SPBookmarkViewHolder> {
  private final MembersInjector<RecyclerView.ViewHolder> superInjector;
  private final Provider<CachedDataSource> titleResolverProvider;

  public BookmarkViewHolderMembersInjector(
      MembersInjector<RecyclerView.ViewHolder> superInjector,
      Provider<CachedDataSource> titleResolverProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument is first
    // noticed when injectMembers uses it.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert titleResolverProvider != null;
    this.titleResolverProvider = titleResolverProvider;
  }

  @Override public void injectMembers(SPBookmarkViewHolder instance) {
    // A null target is rejected up front with an explicit message, rather than failing inside the
    // supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own field, following the class hierarchy.
    superInjector.injectMembers(instance);
    // get() is called on each injection; whether holders share one CachedDataSource depends on how
    // the provider is bound.
    instance.titleResolver = titleResolverProvider.get();
  }

  public static MembersInjector<SPBookmarkViewHolder> create(
      MembersInjector<RecyclerView.ViewHolder> superInjector,
      Provider<CachedDataSource> titleResolverProvider) {
    return new BookmarkViewHolderMembersInjector(superInjector, titleResolverProvider);
  }
}
