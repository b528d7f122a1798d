/*
 * Fills the three dependency fields of a CreditsDialogFragment from Dagger providers, after first
 * handing the fragment to the injector for its DialogFragment superclass. create and the
 * constructor take the same four arguments and keep them in final fields. injectMembers then reads
 * each provider once per call and writes the result straight into the fragment's fields.
 */
package com.ralsavia.paperlitsp.presentation.view.fragment;

import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.data.model.ThemeManager;
import com.ralsavia.reader.util.menu.MenuIconLoader;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CreditsDialogFragmentMembersInjector implements MembersInjector<CreditsDialogFragment> {
  private final MembersInjector<android.support.v4.app.DialogFragment> superInjector;
  private final Provider<MenuIconLoader> logoProviderProvider;
  private final Provider<ThemeManager> imageManagerProvider;
  private final Provider<AppConfiguration> settingsProvider;

  public CreditsDialogFragmentMembersInjector(
      MembersInjector<android.support.v4.app.DialogFragment> superInjector,
      Provider<MenuIconLoader> logoProviderProvider, Provider<ThemeManager> imageManagerProvider,
      Provider<AppConfiguration> settingsProvider) {
    // The asserts only check when the JVM runs with assertions enabled. Without them a null
    // argument is stored, and the failure shows up later as a NullPointerException inside
    // injectMembers.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert logoProviderProvider != null;
    this.logoProviderProvider = logoProviderProvider;
    assert imageManagerProvider != null;
    this.imageManagerProvider = imageManagerProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public void injectMembers(CreditsDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass injection runs first, so the base fields are already set before logoProvider,
    // imageManager and settings are written.
    superInjector.injectMembers(instance);
    instance.logoProvider = logoProviderProvider.get();
    instance.imageManager = imageManagerProvider.get();
    instance.settings = settingsProvider.get();
  }

  public static MembersInjector<CreditsDialogFragment> create(
      MembersInjector<android.support.v4.app.DialogFragment> superInjector,
      Provider<MenuIconLoader> logoProviderProvider, Provider<ThemeManager> imageManagerProvider,
      Provider<AppConfiguration> settingsProvider) {
    return new CreditsDialogFragmentMembersInjector(superInjector, logoProviderProvider, imageManagerProvider, settingsProvider);
  }
}
