package com.ralsavia.reader.activity;

import com.ralsavia.reader.cache.CacheListener;
import com.ralsavia.reader.util.menu.MenuIconLoader;

/**
 * Injects the reader activity's fields from the given providers.
 */
public final class PdfReaderActivityInjector implements
		b.a_2<PPPdfReaderActivity> {
	private final b.a_2<ReaderActivity> presenterProvider;
	private final e.a.a_2<CacheListener> settingsProvider;
	private final e.a.a_2<MenuIconLoader> fileManagerProvider;

	public PdfReaderActivityInjector(
			b.a_2<ReaderActivity> presenterProvider,
			e.a.a_2<CacheListener> factory,
			e.a.a_2<MenuIconLoader> ppmProvider) {
		// Java assertions are off unless enabled, so these checks may not run.
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
		assert factory != null;
		this.settingsProvider = factory;
		assert ppmProvider != null;
		this.fileManagerProvider = ppmProvider;
	}

	@Override
	public void a(PPPdfReaderActivity instance) {
		// A null instance fails right away instead of partway through injection.
		if (instance == null) {
			throw new NullPointerException(
					"Cannot inject members into a null reference");
		}
		// Base class members are injected first, then this class's two fields.
		presenterProvider.a(instance);
		instance.issueManager = settingsProvider.b();
		instance.imageCache = fileManagerProvider.b();
	}

	public static b.a_2<PPPdfReaderActivity> create(
			b.a_2<ReaderActivity> presenterProvider,
			e.a.a_2<CacheListener> factory,
			e.a.a_2<MenuIconLoader> ppmProvider) {
		return new PdfReaderActivityInjector(presenterProvider, factory,
				ppmProvider);
	}
}
