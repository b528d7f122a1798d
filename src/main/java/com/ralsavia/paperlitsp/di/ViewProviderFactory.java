/*
 * Dagger factory supplying a ButtonStyleHelper by calling AppModule.provideMainView on each get();
 * it has no other dependencies, and a null result is rejected with a NullPointerException rather
 * than returned.
 */
package com.ralsavia.paperlitsp.di;

import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;

public final class ViewProviderFactory implements dagger.internal.Factory<ButtonStyleHelper> {
  private final AppModule module;

  public ViewProviderFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public ButtonStyleHelper get() {
    ButtonStyleHelper provided = module.provideMainView();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<ButtonStyleHelper> create(AppModule module) {
    return new ViewProviderFactory(module);
  }
}
