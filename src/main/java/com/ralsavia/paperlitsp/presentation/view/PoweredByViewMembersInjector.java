/*
 * Dagger MembersInjector that fills a PoweredByView. It first runs the ImageView injector on the
 * instance, then sets its appSettings field from a provider queried on every injection. The
 * constructor and the create factory take the same two dependencies. The constructor checks them
 * only with assert, which runs just when the JVM enables assertions.
 */
package com.ralsavia.paperlitsp.presentation.view;

import android.widget.ImageView;

import com.ralsavia.data.model.AppConfiguration;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PoweredByViewMembersInjector implements MembersInjector<PoweredByView> {
    private final MembersInjector<ImageView> imageViewInjector;
    private final Provider<AppConfiguration> appSettingsProvider;

    public PoweredByViewMembersInjector(MembersInjector<ImageView> imageViewInjector,
    		Provider<AppConfiguration> appSettingsProvider) {  
    assert imageViewInjector != null; this.imageViewInjector = imageViewInjector;
    assert appSettingsProvider != null; this.appSettingsProvider = appSettingsProvider;
  }

  @Override public void injectMembers(PoweredByView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass injection runs first, so the ImageView members are set before this class's own
    // field.
    imageViewInjector.injectMembers(instance);
    instance.appSettings = appSettingsProvider.get();
  }

  public static MembersInjector<PoweredByView> create(MembersInjector<ImageView> imageViewInjector,
		  Provider<AppConfiguration> appSettingsProvider) {
	  return new PoweredByViewMembersInjector(imageViewInjector, appSettingsProvider);
  }
}
