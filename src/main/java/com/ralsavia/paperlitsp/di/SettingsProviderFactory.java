/*
 * Dagger factory that supplies a WorkerThread through AppModule.provideSettings, calling it on
 * each get() with nothing cached here, and throwing NullPointerException if that method returns
 * null.
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.paperlitsp.controller.WorkerThread;

public final class SettingsProviderFactory implements dagger.internal.Factory<WorkerThread> {
  private final AppModule module;

  public SettingsProviderFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public WorkerThread get() {
    WorkerThread provided = module.provideSettings();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<WorkerThread> create(AppModule module) {
    return new SettingsProviderFactory(module);
  }
}
