/*
 * Creates a new IssuesPresenterImpl on every get() call, drawing the session listener, background
 * executor and UI-thread runner from three injection providers; create() is the static way to
 * obtain the factory.
 */
package com.ralsavia.paperlitsp.interactor;

import com.ralsavia.social.listeners.SocialSessionListener;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;

public final class IssuesPresenterFactory implements dagger.internal.Factory<IssuesPresenterImpl> {
  private final javax.inject.Provider<SocialSessionListener> interactorProvider;

  private final javax.inject.Provider<TaskExecutor> executorProvider;

  private final javax.inject.Provider<TaskRunner> uiProvider;

  public IssuesPresenterFactory(
      javax.inject.Provider<SocialSessionListener> interactorProvider,
      javax.inject.Provider<TaskExecutor> executorProvider,
      javax.inject.Provider<TaskRunner> uiProvider) {
    // These asserts run only when assertions are enabled, so a null provider otherwise shows up
    // later, when get() dereferences it.
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert executorProvider != null;
    this.executorProvider = executorProvider;
    assert uiProvider != null;
    this.uiProvider = uiProvider;
  }

  public IssuesPresenterImpl get() {
    // The argument order follows the presenter constructor: session listener first, then the
    // executor, then the UI runner.
    return new IssuesPresenterImpl(interactorProvider.get(), executorProvider.get(), uiProvider.get());
  }

  public static dagger.internal.Factory<IssuesPresenterImpl> create(
      javax.inject.Provider<SocialSessionListener> interactorProvider,
      javax.inject.Provider<TaskExecutor> executorProvider,
      javax.inject.Provider<TaskRunner> uiProvider) {
    return new IssuesPresenterFactory(interactorProvider, executorProvider, uiProvider);
  }
}
