/*
 * Dagger factory supplying a FolioDataParser by calling ModelModule.provideFolioDataParser on
 * every get(), with no other inputs; a null from the module is turned into a NullPointerException
 * rather than returned.
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.reader.folio.FolioDataParser;

public final class ModelProviderFactory implements dagger.internal.Factory<FolioDataParser> {
  private final ModelModule module;

  public ModelProviderFactory(ModelModule module) {
    assert module != null;
    this.module = module;
  }

  public FolioDataParser get() {
    FolioDataParser provided = module.provideFolioDataParser();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<FolioDataParser> create(ModelModule module) {
    return new ModelProviderFactory(module);
  }
}
