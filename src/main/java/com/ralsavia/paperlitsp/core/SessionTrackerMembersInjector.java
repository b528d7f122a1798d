/*
 * Fills a SessionTracker's sessionStarter and settings fields by calling get() on one provider for
 * each. SessionTracker.onActivityResumed dereferences both fields, so injection must finish before
 * the first resume callback arrives.
 */
package com.ralsavia.paperlitsp.core;

import com.ralsavia.data.model.AppConfigLoader;
import com.ralsavia.data.model.AppConfiguration;

public final class SessionTrackerMembersInjector implements dagger.MembersInjector<SessionTracker> {
  private final javax.inject.Provider<AppConfigLoader> sessionStarterProvider;
  private final javax.inject.Provider<AppConfiguration> settingsProvider;

  public SessionTrackerMembersInjector(javax.inject.Provider<AppConfigLoader> sessionStarterProvider, javax.inject.Provider<AppConfiguration> settingsProvider) {
    assert sessionStarterProvider != null;
    this.sessionStarterProvider = sessionStarterProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public void injectMembers(SessionTracker instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // sessionStarter is set before settings. A null instance throws before either provider is
    // called.
    instance.sessionStarter = sessionStarterProvider.get();
    instance.settings = settingsProvider.get();
  }

  public static dagger.MembersInjector<SessionTracker> create(javax.inject.Provider<AppConfigLoader> sessionStarterProvider, javax.inject.Provider<AppConfiguration> settingsProvider) {
    return new SessionTrackerMembersInjector(sessionStarterProvider, settingsProvider);
  }
}
