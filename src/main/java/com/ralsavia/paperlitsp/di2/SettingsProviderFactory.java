package com.ralsavia.paperlitsp.di2;

import com.ralsavia.paperlitsp.controller.WorkerThread;

public final class SettingsProviderFactory implements b.a.a_2 {
  private final AppModule module;

  public SettingsProviderFactory(AppModule module) {
    // Checked only with assertions enabled; otherwise a null module fails on the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public Object b() {
    return get();
  }

  public WorkerThread get() {
    // Each get() calls provideSettings again, so every call yields a new worker.
    WorkerThread provided = module.provideSettings();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static b.a.a_2<WorkerThread> create(AppModule module) {
    return new SettingsProviderFactory(module);
  }
}
