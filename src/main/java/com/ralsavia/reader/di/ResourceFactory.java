/*
 * Hands out the MenuIconLoader that the app module provides, through the raw get or the typed
 * factory returned by create.
 */
package com.ralsavia.reader.di;

import dagger.internal.Factory;

import com.ralsavia.reader.util.menu.MenuIconLoader;

/**
 * Each call builds a new MenuIconLoader through module; a null result throws NullPointerException.
 */
public final class ResourceFactory implements Factory {
	private final AppModule module;

	@Override
	public Object get() {
		return provideResourceLoader();
	}

	public ResourceFactory(AppModule module) {
		// Runs only with assertions enabled; without them a null module gives NullPointerException
		// at the first get.
		assert module != null;
		this.module = module;
	}

	public MenuIconLoader provideResourceLoader() {
		MenuIconLoader myLoader = module.provideResourceLoader();
		if (myLoader == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return myLoader;
		}
	}

	public static Factory<MenuIconLoader> create(AppModule module) {
		return new ResourceFactory(module);
	}
}
