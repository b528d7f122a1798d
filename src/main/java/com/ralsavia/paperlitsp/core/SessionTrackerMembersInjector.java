package com.ralsavia.paperlitsp.core;

import com.ralsavia.data.model.AppConfigLoader;
import com.ralsavia.data.model.AppConfiguration;

public final class SessionTrackerMembersInjector implements b.a_2<SessionTracker> {
  private final e.a.a_2<AppConfigLoader> sessionStarterProvider;
  private final e.a.a_2<AppConfiguration> settingsProvider;

  /**
   * The null checks on the providers are assert statements, so they run only when assertions are
   * enabled.
   */
  public SessionTrackerMembersInjector(e.a.a_2<AppConfigLoader> sessionStarterProvider, e.a.a_2<AppConfiguration> settingsProvider) {
    assert sessionStarterProvider != null;
    this.sessionStarterProvider = sessionStarterProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public void a(SessionTracker instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These package-private fields are written directly, so they must keep these names and stay
    // non-private.
    instance.sessionStarter = sessionStarterProvider.b();
    instance.settings = settingsProvider.b();
  }

  public static b.a_2<SessionTracker> create(e.a.a_2<AppConfigLoader> sessionStarterProvider, e.a.a_2<AppConfiguration> settingsProvider) {
    return new SessionTrackerMembersInjector(sessionStarterProvider, settingsProvider);
  }
}
