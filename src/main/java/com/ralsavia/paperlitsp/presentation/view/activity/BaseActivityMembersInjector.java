/*
 * Dagger members injector for BaseConfigActivity. It runs the AppCompatActivity injector first,
 * then sets the configuration and analyticsTracker fields from their providers. The constructor
 * only stores the three collaborators, create is the static factory, and injectMembers calls get
 * on each provider on every call.
 */
package com.ralsavia.paperlitsp.presentation.view.activity;

import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.reader.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivityMembersInjector implements MembersInjector<BaseConfigActivity> {
  private final MembersInjector<android.support.v7.app.AppCompatActivity> superInjector;
  private final Provider<AppConfiguration> configurationProvider;
  private final Provider<AnalyticsManager> analyticsTrackerProvider;

  public BaseActivityMembersInjector(MembersInjector<android.support.v7.app.AppCompatActivity> superInjector,
      Provider<AppConfiguration> configurationProvider, Provider<AnalyticsManager> analyticsTrackerProvider) {
    // These checks run only when assertions are enabled. With them off, a null argument is stored
    // and fails only when injectMembers uses it.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public void injectMembers(BaseConfigActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype's fields are filled first, so the two assignments below land after anything
    // the parent injector sets.
    superInjector.injectMembers(instance);
    instance.configuration = configurationProvider.get();
    instance.analyticsTracker = analyticsTrackerProvider.get();
  }

  public static MembersInjector<BaseConfigActivity> create(
      MembersInjector<android.support.v7.app.AppCompatActivity> superInjector,
      Provider<AppConfiguration> configurationProvider, Provider<AnalyticsManager> analyticsTrackerProvider) {
    return new BaseActivityMembersInjector(superInjector, configurationProvider, analyticsTrackerProvider);
  }
}
