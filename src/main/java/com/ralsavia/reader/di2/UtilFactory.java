package com.ralsavia.reader.di2;

import com.ralsavia.reader.util.ImageLoadListener;

/**
 * Each call builds a fresh ImageLoadListener through module; a null result throws
 * NullPointerException.
 */
public final class UtilFactory implements b.a.a_2 {
	private final AppModule module;

	@Override
	public Object b() {
		return provideUtil();
	}

	public UtilFactory(AppModule module) {
		assert module != null;
		this.module = module;
	}

	public ImageLoadListener provideUtil() {
		ImageLoadListener myUtil = module.provideUtil();
		if (myUtil == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		} else {
			return myUtil;
		}
	}

	public static b.a.a_2<ImageLoadListener> create(AppModule module) {
		return new UtilFactory(module);
	}
}
