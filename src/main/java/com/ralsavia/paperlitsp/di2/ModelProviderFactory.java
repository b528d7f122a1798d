package com.ralsavia.paperlitsp.di2;

import com.ralsavia.reader.folio.FolioDataParser;

public final class ModelProviderFactory implements b.a.a_2 {
  private final ModelModule module;

  public ModelProviderFactory(ModelModule module) {
    // Checked only with assertions enabled; otherwise a null module fails on the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public Object b() {
    return get();
  }

  public FolioDataParser get() {
    // Each get() yields a new XmlElementReader; a null result becomes an exception.
    FolioDataParser provided = module.provideFolioDataParser();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static b.a.a_2<FolioDataParser> create(ModelModule module) {
    return new ModelProviderFactory(module);
  }
}
