/*
 * Dagger factory that builds IssueLoader instances. get delegates to createLoader, which pulls one
 * value from each of the four providers, passes them to the constructor and then runs the members
 * injector on the new loader. The static create method returns a new factory built from the same
 * five arguments.
 */
package com.ralsavia.paperlitsp.model;

import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;
import com.ralsavia.reader.util.cache.PageCache;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class IssueLoaderProvider implements Factory<IssueLoader> {
	private final MembersInjector<IssueLoader> injector;
	private final Provider<RalsaviaApiService> service;
	private final Provider<PageCache> fileCache;
	private final Provider<TaskExecutor> taskRunner;
	private final Provider<TaskRunner> eventBus;


	@Override
	public IssueLoader get() {
		return createLoader();
	}
	
	
	public IssueLoaderProvider(MembersInjector<IssueLoader> injector, Provider<RalsaviaApiService> service, Provider<PageCache> fileCache, Provider<TaskExecutor> taskRunner, Provider<TaskRunner> eventBus) {
		// These asserts run only when Java assertions are enabled; otherwise null providers are
		// stored without a check.
		assert injector != null;
		this.injector = injector;
		assert service != null;
		this.service = service;
		assert fileCache != null;
		this.fileCache = fileCache;
		assert taskRunner != null;
		this.taskRunner = taskRunner;
		assert eventBus != null;
		this.eventBus = eventBus;
	}
	

	/**
	 * Each call constructs a new IssueLoader, and member injection runs after construction, so
	 * injected fields are not yet set inside the constructor.
	 */
	public IssueLoader createLoader() {
		// The providers are passed in constructor order: the TaskExecutor provider third and the
		// TaskRunner provider fourth.
		final IssueLoader result = new IssueLoader(service.get(), fileCache.get(), taskRunner.get(), eventBus.get());
		injector.injectMembers(result);
		
		return result;
	}
	

	public static Factory<IssueLoader> create(
			MembersInjector<IssueLoader> injector,
			Provider<RalsaviaApiService> service,
			Provider<PageCache> fileCache,
			Provider<TaskExecutor> taskRunner,
			Provider<TaskRunner> eventBus) {
		return new IssueLoaderProvider(injector, service, fileCache, taskRunner, eventBus);
	}
}
