package com.ralsavia.paperlitsp.presentation.view.activity;

import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.reader.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the configuration and analyticsTracker fields of a BaseConfigActivity, after superInjector
 * has run on the same instance.
 */
public final class BaseActivityMembersInjector implements MembersInjector<BaseConfigActivity> {
  private final MembersInjector<android.support.v7.app.AppCompatActivity> superInjector;
  private final Provider<AppConfiguration> settingsProvider;
  private final Provider<AnalyticsManager> readerProvider;

  public BaseActivityMembersInjector(MembersInjector<android.support.v7.app.AppCompatActivity> superInjector,
      Provider<AppConfiguration> settingsProvider, Provider<AnalyticsManager> readerProvider) {
    assert superInjector != null;
    this.superInjector = superInjector;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert readerProvider != null;
    this.readerProvider = readerProvider;
  }

  @Override
  public void injectMembers(BaseConfigActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // superInjector runs before the two fields below are assigned. Each provider is asked once per
    // injectMembers call.
    superInjector.injectMembers(instance);
    instance.configuration = settingsProvider.get();
    instance.analyticsTracker = readerProvider.get();
  }

  public static MembersInjector<BaseConfigActivity> create(
      MembersInjector<android.support.v7.app.AppCompatActivity> superInjector,
      Provider<AppConfiguration> settingsProvider, Provider<AnalyticsManager> readerProvider) {
    return new BaseActivityMembersInjector(superInjector, settingsProvider, readerProvider);
  }
}
