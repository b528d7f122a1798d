/*
 * Dagger factory that supplies a TaskExecutor by calling AppModule.provideFolioFactory on every
 * get(), with no other dependencies; a null from that method raises a NullPointerException instead
 * of being returned.
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.reader.concurrent.TaskExecutor;

public final class ReaderProviderFactory implements dagger.internal.Factory<TaskExecutor> {
  private final AppModule module;

  public ReaderProviderFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public TaskExecutor get() {
    TaskExecutor provided = module.provideFolioFactory();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<TaskExecutor> create(AppModule module) {
    return new ReaderProviderFactory(module);
  }
}
