package com.ralsavia.reader.di2;

import com.ralsavia.reader.util.ContentUpdater;
import com.ralsavia.reader.util.LoadListener;

/**
 * Each call passes settingsProvider.b() to bindSettings, which returns it as LoadListener. A null
 * result throws NullPointerException.
 */
public final class ViewSettingsFactory implements b.a.a_2 {
	private final AppModule module;

	private final e.a.a_2<ContentUpdater> settingsProvider;

	@Override
	public Object b() {
		return provideViewSettings();
	}

	public ViewSettingsFactory(AppModule module, e.a.a_2<ContentUpdater> settingsProvider) {
		assert module != null;
		this.module = module;
		assert settingsProvider != null;
		this.settingsProvider = settingsProvider;
	}

	public LoadListener provideViewSettings() {
		LoadListener myViewSettings = module.bindSettings(settingsProvider.b());
		if (myViewSettings == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return myViewSettings;
		}
	}

	public static b.a.a_2<LoadListener> create(AppModule module, e.a.a_2<ContentUpdater> settingsProvider) {
		return new ViewSettingsFactory(module, settingsProvider);
	}
}
