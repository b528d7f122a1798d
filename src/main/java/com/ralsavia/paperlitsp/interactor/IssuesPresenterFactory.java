package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.social.listeners.SocialSessionListener;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;

/**
 * Creates a new IssuesPresenterImpl on every get(), taking the current value from each provider.
 */
public final class IssuesPresenterFactory implements b.a.a_2 {
  private final e.a.a_2<SocialSessionListener> interactorProvider;

  private final e.a.a_2<TaskExecutor> executorProvider;

  private final e.a.a_2<TaskRunner> uiProvider;

  public IssuesPresenterFactory(
      e.a.a_2<SocialSessionListener> interactorProvider,
      e.a.a_2<TaskExecutor> executorProvider,
      e.a.a_2<TaskRunner> uiProvider) {
    // Checked only when assertions are enabled. A null provider otherwise throws
    // NullPointerException in get().
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert executorProvider != null;
    this.executorProvider = executorProvider;
    assert uiProvider != null;
    this.uiProvider = uiProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  public IssuesPresenterImpl get() {
    // Argument order must match the constructor: interactor, task executor, UI runner.
    return new IssuesPresenterImpl(interactorProvider.b(), executorProvider.b(), uiProvider.b());
  }

  public static b.a.a_2<IssuesPresenterImpl> create(
      e.a.a_2<SocialSessionListener> interactorProvider,
      e.a.a_2<TaskExecutor> executorProvider,
      e.a.a_2<TaskRunner> uiProvider) {
    return new IssuesPresenterFactory(interactorProvider, executorProvider, uiProvider);
  }
}
