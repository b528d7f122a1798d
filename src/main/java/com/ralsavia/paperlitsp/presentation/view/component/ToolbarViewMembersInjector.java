/*
 * Fills the injected fields of a ToolbarView: first the supertype's members through superInjector,
 * then imageLoader, executor and runner from their providers. Each injectMembers call asks every
 * provider again, so whether views share one loader depends on how the providers are scoped.
 */
package com.ralsavia.paperlitsp.presentation.view.component;

import com.ralsavia.paperlitsp.core.image.ImageLoader;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector for ToolbarView: the image loader and the background and main-thread
 * runners used for its background image.
 */
public final class ToolbarViewMembersInjector implements MembersInjector<ToolbarView> {
  private final MembersInjector<? super ToolbarView> superInjector;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<TaskExecutor> executorProvider;
  private final Provider<TaskRunner> runnerProvider;

  public ToolbarViewMembersInjector(MembersInjector<? super ToolbarView> superInjector, Provider<ImageLoader> imageLoaderProvider, Provider<TaskExecutor> executorProvider, Provider<TaskRunner> runnerProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider fails
    // later, inside injectMembers.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert executorProvider != null;
    this.executorProvider = executorProvider;
    assert runnerProvider != null;
    this.runnerProvider = runnerProvider;
  }

  @Override
  public void injectMembers(ToolbarView instance) {
    // A null view fails at once with a clear message rather than somewhere inside the supertype
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superInjector.injectMembers(instance);
    instance.imageLoader = imageLoaderProvider.get();
    instance.executor = executorProvider.get();
    instance.runner = runnerProvider.get();
  }

  public static MembersInjector<ToolbarView> create(MembersInjector<? super ToolbarView> superInjector, Provider<ImageLoader> imageLoaderProvider, Provider<TaskExecutor> executorProvider, Provider<TaskRunner> runnerProvider) {
    return new ToolbarViewMembersInjector(superInjector, imageLoaderProvider, executorProvider, runnerProvider);
  }
}
