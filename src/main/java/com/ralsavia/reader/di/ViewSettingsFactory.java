/*
 * Hands out a LoadListener that the app module binds from a ContentUpdater taken from the given
 * provider; get and create both route to provideViewSettings.
 */
package com.ralsavia.reader.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.ralsavia.reader.util.ContentUpdater;
import com.ralsavia.reader.util.LoadListener;

/**
 * Each call passes settingsProvider.get() to bindSettings, which returns it as LoadListener. A null
 * result throws NullPointerException.
 */
public final class ViewSettingsFactory implements Factory {
	private final AppModule module;

	private final Provider<ContentUpdater> settingsProvider;

	@Override
	public Object get() {
		return provideViewSettings();
	}

	public ViewSettingsFactory(AppModule module, Provider<ContentUpdater> settingsProvider) {
		// These checks run only with assertions enabled; otherwise a null argument is stored and
		// fails at the first get.
		assert module != null;
		this.module = module;
		assert settingsProvider != null;
		this.settingsProvider = settingsProvider;
	}

	public LoadListener provideViewSettings() {
		// The provider is asked again on every call; nothing from an earlier call is reused.
		LoadListener myViewSettings = module.bindSettings(settingsProvider.get());
		if (myViewSettings == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return myViewSettings;
		}
	}

	public static Factory<LoadListener> create(AppModule module, Provider<ContentUpdater> settingsProvider) {
		return new ViewSettingsFactory(module, settingsProvider);
	}
}
