/*
 * Dagger members injector holding two collaborators, built through create or the constructor. Each
 * injectMembers call delegates to the MultiDexApplication injector and then reads the provider
 * once.
 */
package com.ralsavia.reader;

import com.ralsavia.reader.util.ImageLoadListener;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects ReaderApplication: superclass members first, then imageLoader.
 */
public final class ReaderMembersInjector implements MembersInjector<ReaderApplication> {
  private final MembersInjector<android.support.multidex.MultiDexApplication> superInjector;
  private final Provider<ImageLoadListener> imageLoaderProvider;

  public ReaderMembersInjector(MembersInjector<android.support.multidex.MultiDexApplication> superInjector,
      Provider<ImageLoadListener> imageLoaderProvider) {
    // The asserts only check when assertions are enabled. Otherwise a null is stored and fails
    // later in injectMembers.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public void injectMembers(ReaderApplication instance) {
    // A null application is rejected before either injector runs, so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    instance.imageLoader = imageLoaderProvider.get();
  }

  public static MembersInjector<ReaderApplication> create(
      MembersInjector<android.support.multidex.MultiDexApplication> superInjector,
      Provider<ImageLoadListener> imageLoaderProvider) {
    return new ReaderMembersInjector(superInjector, imageLoaderProvider);
  }
}
