package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.social.listeners.SocialSessionListener;
import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;

/**
 * Creates a new SubscriptionPresenterImpl on every get(), taking the current value from each
 * provider.
 */
public final class SubscriptionPresenterFactory implements b.a.a_2 {
  private final e.a.a_2<TaskExecutor> executorProvider;

  private final e.a.a_2<TaskRunner> uiProvider;

  private final e.a.a_2<AppConfiguration> preferencesProvider;

  private final e.a.a_2<RalsaviaApiService> apiProvider;

  private final e.a.a_2<SocialSessionListener> interactorProvider;

  public SubscriptionPresenterFactory(
      e.a.a_2<TaskExecutor> executorProvider,
      e.a.a_2<TaskRunner> uiProvider,
      e.a.a_2<AppConfiguration> preferencesProvider,
      e.a.a_2<RalsaviaApiService> apiProvider,
      e.a.a_2<SocialSessionListener> interactorProvider) {
    // Checked only when assertions are enabled. A null provider otherwise throws
    // NullPointerException in get().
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

  @Override
  public Object b() {
    return get();
  }

  public SubscriptionPresenterImpl get() {
    // Order must match the constructor: executor, UI runner, configuration, api, interactor. The
    // configuration provider supplies the settings parameter.
    return new SubscriptionPresenterImpl(
        executorProvider.b(),
        uiProvider.b(),
        preferencesProvider.b(),
        apiProvider.b(),
        interactorProvider.b());
  }

  public static b.a.a_2<SubscriptionPresenterImpl> create(
      e.a.a_2<TaskExecutor> executorProvider,
      e.a.a_2<TaskRunner> uiProvider,
      e.a.a_2<AppConfiguration> preferencesProvider,
      e.a.a_2<RalsaviaApiService> apiProvider,
      e.a.a_2<SocialSessionListener> interactorProvider) {
    return new SubscriptionPresenterFactory(
        executorProvider, uiProvider, preferencesProvider, apiProvider, interactorProvider);
  }
}
