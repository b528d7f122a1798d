/*
 * Adapts AppModule's theme provider to the Factory interface: create wraps a module, and get or
 * provideRepository hand back a DefaultNavigationTheme typed as NavigationTheme.
 */
package com.ralsavia.reader.di;

import dagger.internal.Factory;

import com.ralsavia.reader.config.NavigationTheme;

/**
 * Each call builds a new NavigationTheme through module; a null result throws
 * NullPointerException.
 */
public final class RepositoryFactory implements Factory {
	private final AppModule module;

	@Override
	public Object get() {
		return provideRepository();
	}

	public RepositoryFactory(AppModule module) {
		// With assertions disabled, a null module passes this line and only fails once
		// provideRepository calls into it.
		assert module != null;
		this.module = module;
	}

	public NavigationTheme provideRepository() {
		NavigationTheme myRepository = module.provideRepository();
		if (myRepository == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return myRepository;
		}
	}

	public static Factory<NavigationTheme> create(AppModule module) {
		return new RepositoryFactory(module);
	}
}
