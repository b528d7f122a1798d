/*
 * Dagger factory that supplies a FolioLoader by calling ModelModule.provideFolioLoader on each
 * get(); it takes no other dependencies, and a null from the module is rejected with a
 * NullPointerException instead of being returned.
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.reader.activity.folioreader.FolioLoader;

public final class FolioReaderProviderFactory implements dagger.internal.Factory<FolioLoader> {
  private final ModelModule module;

  public FolioReaderProviderFactory(ModelModule module) {
    assert module != null;
    this.module = module;
  }

  public FolioLoader get() {
    FolioLoader provided = module.provideFolioLoader();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<FolioLoader> create(ModelModule module) {
    return new FolioReaderProviderFactory(module);
  }
}
