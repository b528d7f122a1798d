/*
 * Adapts AppModule's util provider to the Factory interface: create wraps a module, and get or
 * provideUtil hand back a DeepLinkHandler typed as ImageLoadListener.
 */
package com.ralsavia.reader.di;

import dagger.internal.Factory;

import com.ralsavia.reader.util.ImageLoadListener;

/**
 * Each call builds a fresh ImageLoadListener through module; a null result throws
 * NullPointerException.
 */
public final class UtilFactory implements Factory {
	private final AppModule module;

	@Override
	public Object get() {
		return provideUtil();
	}

	public UtilFactory(AppModule module) {
		assert module != null;
		this.module = module;
	}

	public ImageLoadListener provideUtil() {
		// AppModule builds a new DeepLinkHandler on every call, so successive lookups get distinct
		// objects.
		ImageLoadListener myUtil = module.provideUtil();
		if (myUtil == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return myUtil;
		}
	}

	public static Factory<ImageLoadListener> create(AppModule module) {
		return new UtilFactory(module);
	}
}
