/*
 * Creates a new SubscriptionPresenterImpl on every get() call, drawing each constructor argument
 * from its own injection provider; create() is the static way to obtain the factory.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.social.listeners.SocialSessionListener;
import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;

public final class SubscriptionPresenterFactory implements dagger.internal.Factory<SubscriptionPresenterImpl> {
  private final javax.inject.Provider<TaskExecutor> executorProvider;

  private final javax.inject.Provider<TaskRunner> uiProvider;

  /**
   * Supplies the configuration from which NotifySubscriptionLoaded later reads the login flag.
   */
  private final javax.inject.Provider<AppConfiguration> preferencesProvider;

  private final javax.inject.Provider<RalsaviaApiService> apiProvider;

  /**
   * Supplies the session listener; the presenter fetches the feed through it, not through the API
   * service.
   */
  private final javax.inject.Provider<SocialSessionListener> interactorProvider;

  public SubscriptionPresenterFactory(
      javax.inject.Provider<TaskExecutor> executorProvider,
      javax.inject.Provider<TaskRunner> uiProvider,
      javax.inject.Provider<AppConfiguration> preferencesProvider,
      javax.inject.Provider<RalsaviaApiService> apiProvider,
      javax.inject.Provider<SocialSessionListener> interactorProvider) {
    // These asserts run only when assertions are enabled, so a null provider otherwise shows up
    // later, when get() dereferences it.
    assert executorProvider != null;
    this.executorProvider = executorProvider;
    assert uiProvider != null;
    this.uiProvider = uiProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  public SubscriptionPresenterImpl get() {
    // The provider order must match the presenter constructor, with the executor first and the
    // session listener last. The five argument types all differ, so a swapped pair would not
    // compile.
    return new SubscriptionPresenterImpl(
        executorProvider.get(),
        uiProvider.get(),
        preferencesProvider.get(),
        apiProvider.get(),
        interactorProvider.get());
  }

  public static dagger.internal.Factory<SubscriptionPresenterImpl> create(
      javax.inject.Provider<TaskExecutor> executorProvider,
      javax.inject.Provider<TaskRunner> uiProvider,
      javax.inject.Provider<AppConfiguration> preferencesProvider,
      javax.inject.Provider<RalsaviaApiService> apiProvider,
      javax.inject.Provider<SocialSessionListener> interactorProvider) {
    return new SubscriptionPresenterFactory(
        executorProvider, uiProvider, preferencesProvider, apiProvider, interactorProvider);
  }
}
