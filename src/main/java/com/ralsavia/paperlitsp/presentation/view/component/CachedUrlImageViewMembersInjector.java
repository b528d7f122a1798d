/*
 * Injects a CachedUrlImageView by running the ImageView injector before setting loadRequest from
 * its provider, which is asked again on every injection.
 */
package com.ralsavia.paperlitsp.presentation.view.component;

import android.widget.ImageView;

import com.ralsavia.paperlitsp.core.image.ImageLoader;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector that fills the ImageView fields first, then loadRequest.
 */
public final class CachedUrlImageViewMembersInjector implements MembersInjector<CachedUrlImageView> {
  private final MembersInjector<ImageView> superInjector;
  private final Provider<ImageLoader> loadRequestProvider;

  /**
   * The asserts check the providers only when assertions are enabled; otherwise a null provider
   * shows up later as a NullPointerException in injectMembers.
   */
  public CachedUrlImageViewMembersInjector(MembersInjector<ImageView> superInjector, Provider<ImageLoader> loadRequestProvider) {
    assert superInjector != null;
    this.superInjector = superInjector;
    assert loadRequestProvider != null;
    this.loadRequestProvider = loadRequestProvider;
  }

  @Override
  public void injectMembers(CachedUrlImageView instance) {
    // A null instance fails at once, before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    instance.loadRequest = loadRequestProvider.get();
  }

  public static MembersInjector<CachedUrlImageView> create(MembersInjector<ImageView> superInjector, Provider<ImageLoader> loadRequestProvider) {
    return new CachedUrlImageViewMembersInjector(superInjector, loadRequestProvider);
  }
}
