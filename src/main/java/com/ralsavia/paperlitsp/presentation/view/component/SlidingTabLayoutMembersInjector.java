/*
 * Dagger members injector for SlidingTabLayout. It runs the HorizontalScrollView injector first,
 * then sets the theme manager, button style helper and icon loader fields from their providers.
 * Each provider is stored at construction and queried on every injection.
 */
package com.ralsavia.paperlitsp.presentation.view.component;

import android.widget.HorizontalScrollView;

import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.paperlitsp.presentation.view.ButtonStyleHelper;
import com.ralsavia.reader.util.menu.MenuIconLoader;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SlidingTabLayoutMembersInjector implements MembersInjector<SlidingTabLayout> {
  private final MembersInjector<HorizontalScrollView> superInjector;
  private final Provider<ThemeManager> analyticsProvider;
  private final Provider<ButtonStyleHelper> themeHelperProvider;
  private final Provider<MenuIconLoader> colorProviderProvider;

  /**
   * Each provider is checked by assert, which only takes effect when the JVM runs with assertions
   * enabled.
   */
  public SlidingTabLayoutMembersInjector(MembersInjector<HorizontalScrollView> superInjector, Provider<ThemeManager> analyticsProvider, Provider<ButtonStyleHelper> themeHelperProvider, Provider<MenuIconLoader> colorProviderProvider) {
    assert superInjector != null;
    this.superInjector = superInjector;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert themeHelperProvider != null;
    this.themeHelperProvider = themeHelperProvider;
    assert colorProviderProvider != null;
    this.colorProviderProvider = colorProviderProvider;
  }

  @Override
  public void injectMembers(SlidingTabLayout instance) {
    // A null instance fails here before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before this class's own fields.
    superInjector.injectMembers(instance);
    // Each field gets a fresh get(): analytics receives a ThemeManager, themeHelper a
    // ButtonStyleHelper, and colorProvider a MenuIconLoader from colorProviderProvider.
    instance.analytics = analyticsProvider.get();
    instance.themeHelper = themeHelperProvider.get();
    instance.colorProvider = colorProviderProvider.get();
  }

  /**
   * Static factory that builds the injector exactly as the constructor does.
   */
  public static MembersInjector<SlidingTabLayout> create(MembersInjector<HorizontalScrollView> superInjector, Provider<ThemeManager> analyticsProvider, Provider<ButtonStyleHelper> themeHelperProvider, Provider<MenuIconLoader> colorProviderProvider) {
    return new SlidingTabLayoutMembersInjector(superInjector, analyticsProvider, themeHelperProvider, colorProviderProvider);
  }
}
